/*
 * Supplies the BranchPlugin.LatestReferringParamsProvider held by the shared BranchModule
 * instance. The factory has no inputs, so it is one stateless object reached through create().
 */
package com.prinolia.paydays.di;

import com.prinolia.paydays.plugins.branch.BranchPlugin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BranchModule_ProvidesLatestReferringParamsProviderFactory implements Factory<BranchPlugin.LatestReferringParamsProvider> {
  @Override
  public BranchPlugin.LatestReferringParamsProvider get() {
    return providesLatestReferringParamsProvider();
  }

  public static BranchModule_ProvidesLatestReferringParamsProviderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Can be called directly without a factory; a null from the module raises a NullPointerException
   * rather than being passed on.
   */
  public static BranchPlugin.LatestReferringParamsProvider providesLatestReferringParamsProvider() {
    return Preconditions.checkNotNullFromProvides(BranchModule.INSTANCE.providesLatestReferringParamsProvider());
  }

  private static final class InstanceHolder {
    private static final BranchModule_ProvidesLatestReferringParamsProviderFactory INSTANCE = new BranchModule_ProvidesLatestReferringParamsProviderFactory();
  }
}
