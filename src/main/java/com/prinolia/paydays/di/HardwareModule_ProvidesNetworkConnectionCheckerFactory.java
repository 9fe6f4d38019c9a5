/*
 * Supplies a NetworkConnectionChecker made by the shared HardwareModule instance from a Context.
 * The factory keeps only the Context provider, so each get() reads it again and asks the module
 * again.
 */
package com.prinolia.paydays.di;

import android.content.Context;

import com.prinolia.paydays.hardware.NetworkConnectionChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HardwareModule_ProvidesNetworkConnectionCheckerFactory implements Factory<NetworkConnectionChecker> {
  private final Provider<Context> contextProvider;

  public HardwareModule_ProvidesNetworkConnectionCheckerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkConnectionChecker get() {
    return providesNetworkConnectionChecker(contextProvider.get());
  }

  public static HardwareModule_ProvidesNetworkConnectionCheckerFactory create(
      Provider<Context> contextProvider) {
    return new HardwareModule_ProvidesNetworkConnectionCheckerFactory(contextProvider);
  }

  /**
   * Can be used without the provider; a null checker from the module fails with a
   * NullPointerException.
   */
  public static NetworkConnectionChecker providesNetworkConnectionChecker(Context context) {
    return Preconditions.checkNotNullFromProvides(HardwareModule.INSTANCE.providesNetworkConnectionChecker(context));
  }
}
