/*
 * Supplies a FreeStorageSpaceChecker by reading a Context from the held provider and passing it to
 * the shared HardwareModule instance. No result is cached, so each get() returns whatever a new
 * module call gives back.
 */
package com.prinolia.paydays.di;

import android.content.Context;

import com.prinolia.paydays.hardware.FreeStorageSpaceChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HardwareModule_ProvidesFreeDiskSpaceCheckerFactory implements Factory<FreeStorageSpaceChecker> {
  private final Provider<Context> contextProvider;

  public HardwareModule_ProvidesFreeDiskSpaceCheckerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FreeStorageSpaceChecker get() {
    return providesFreeDiskSpaceChecker(contextProvider.get());
  }

  public static HardwareModule_ProvidesFreeDiskSpaceCheckerFactory create(
      Provider<Context> contextProvider) {
    return new HardwareModule_ProvidesFreeDiskSpaceCheckerFactory(contextProvider);
  }

  /**
   * Returns the module's FreeStorageSpaceChecker for the given Context, and fails with a
   * NullPointerException if that checker is null.
   */
  public static FreeStorageSpaceChecker providesFreeDiskSpaceChecker(Context context) {
    return Preconditions.checkNotNullFromProvides(HardwareModule.INSTANCE.providesFreeDiskSpaceChecker(context));
  }
}
