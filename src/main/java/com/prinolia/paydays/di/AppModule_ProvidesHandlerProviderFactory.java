/*
 * Supplies a zero-argument function that yields a Handler, taken from the shared AppModule
 * instance. This factory never invokes the function, so when a Handler gets made is up to the
 * caller.
 */
package com.prinolia.paydays.di;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlin.jvm.functions.Function0;

public final class AppModule_ProvidesHandlerProviderFactory implements Factory<Function0<Handler>> {
  @Override
  public Function0<Handler> get() {
    return providesHandlerProvider();
  }

  public static AppModule_ProvidesHandlerProviderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * A null from the module ends in a NullPointerException instead of a null binding.
   */
  public static Function0<Handler> providesHandlerProvider() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesHandlerProvider());
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvidesHandlerProviderFactory INSTANCE = new AppModule_ProvidesHandlerProviderFactory();
  }
}
