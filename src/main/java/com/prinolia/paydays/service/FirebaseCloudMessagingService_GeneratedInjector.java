/*
 * Declares one method that takes a FirebaseCloudMessagingService instance to inject into.
 */
package com.prinolia.paydays.service;

public interface FirebaseCloudMessagingService_GeneratedInjector {
  void injectFirebaseCloudMessagingService(FirebaseCloudMessagingService firebaseCloudMessagingService);
}
