/*
 * Declares one method that takes a BackgroundActionButtonHandler instance to inject into.
 */
package com.prinolia.paydays.service;

public interface BackgroundActionButtonHandler_GeneratedInjector {
  void injectBackgroundActionButtonHandler(BackgroundActionButtonHandler backgroundActionButtonHandler);
}
