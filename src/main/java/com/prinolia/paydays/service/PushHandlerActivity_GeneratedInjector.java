/*
 * Declares one method that takes a PushHandlerActivity instance to inject into.
 */
package com.prinolia.paydays.service;

public interface PushHandlerActivity_GeneratedInjector {
  void injectPushHandlerActivity(PushHandlerActivity pushHandlerActivity);
}
