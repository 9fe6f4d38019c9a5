/*
 * Supplies an ActiveNetworkConnectionExecutor, built by the shared HardwareModule instance from a
 * Context taken out of the held provider. Each create() call returns a new factory bound to the
 * provider it receives. Each get() reads the Context again and calls the module again.
 */
package com.prinolia.paydays.di;

import android.content.Context;

import com.prinolia.paydays.hardware.ActiveNetworkConnectionExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HardwareModule_ProvidesActiveNetworkConnectionExecutorFactory implements Factory<ActiveNetworkConnectionExecutor> {
  private final Provider<Context> contextProvider;

  public HardwareModule_ProvidesActiveNetworkConnectionExecutorFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ActiveNetworkConnectionExecutor get() {
    return providesActiveNetworkConnectionExecutor(contextProvider.get());
  }

  public static HardwareModule_ProvidesActiveNetworkConnectionExecutorFactory create(
      Provider<Context> contextProvider) {
    return new HardwareModule_ProvidesActiveNetworkConnectionExecutorFactory(contextProvider);
  }

  /**
   * A null from the module becomes a NullPointerException here.
   */
  public static ActiveNetworkConnectionExecutor providesActiveNetworkConnectionExecutor(
      Context context) {
    return Preconditions.checkNotNullFromProvides(HardwareModule.INSTANCE.providesActiveNetworkConnectionExecutor(context));
  }
}
