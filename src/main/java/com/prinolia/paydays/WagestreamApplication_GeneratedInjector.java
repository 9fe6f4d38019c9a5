/*
 * Declares one method that receives a WagestreamApplication to be injected.
 */
package com.prinolia.paydays;

public interface WagestreamApplication_GeneratedInjector {
  void injectWagestreamApplication(WagestreamApplication wagestreamApplication);
}
