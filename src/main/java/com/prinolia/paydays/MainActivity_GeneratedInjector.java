/*
 * Declares one method that receives a MainActivity to be injected.
 */
package com.prinolia.paydays;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
