/*
 * Supplies an UpdateStatusEmitter from UpdateSingletonModule, which takes no inputs, so one
 * stateless factory instance serves all callers.
 */
package com.prinolia.paydays.di;

import com.prinolia.paydays.downloader.UpdateStatusEmitter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UpdateSingletonModule_ProvidesUpdateStatusEmitterFactory implements Factory<UpdateStatusEmitter> {
  @Override
  public UpdateStatusEmitter get() {
    return providesUpdateStatusEmitter();
  }

  public static UpdateSingletonModule_ProvidesUpdateStatusEmitterFactory create() {
    // Returns the shared factory from InstanceHolder; class initialization creates it once, on the
    // first create() call.
    return InstanceHolder.INSTANCE;
  }

  public static UpdateStatusEmitter providesUpdateStatusEmitter() {
    // Null from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(UpdateSingletonModule.INSTANCE.providesUpdateStatusEmitter());
  }

  private static final class InstanceHolder {
    private static final UpdateSingletonModule_ProvidesUpdateStatusEmitterFactory INSTANCE = new UpdateSingletonModule_ProvidesUpdateStatusEmitterFactory();
  }
}
