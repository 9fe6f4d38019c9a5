/*
 * Builds a BranchSessionInitializer from an Activity and a BranchPlugin. get() pulls one value
 * from each provider, passes both to the shared BranchModule instance and rejects a null result.
 * Nothing is cached here, so every get() call fetches both inputs again and asks the module anew.
 */
package com.prinolia.paydays.di;

import android.app.Activity;

import com.prinolia.paydays.plugins.branch.BranchPlugin;
import com.prinolia.paydays.plugins.branch.BranchSessionInitializer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BranchModule_ProvidesBranchSessionInitializerFactory implements Factory<BranchSessionInitializer> {
  private final Provider<Activity> activityProvider;

  private final Provider<BranchPlugin> branchPluginProvider;

  public BranchModule_ProvidesBranchSessionInitializerFactory(Provider<Activity> activityProvider,
      Provider<BranchPlugin> branchPluginProvider) {
    this.activityProvider = activityProvider;
    this.branchPluginProvider = branchPluginProvider;
  }

  @Override
  public BranchSessionInitializer get() {
    // Java evaluates arguments left to right, so the Activity is fetched before the BranchPlugin;
    // if either provider throws, the call stops before the module runs.
    return providesBranchSessionInitializer(activityProvider.get(), branchPluginProvider.get());
  }

  public static BranchModule_ProvidesBranchSessionInitializerFactory create(
      Provider<Activity> activityProvider, Provider<BranchPlugin> branchPluginProvider) {
    return new BranchModule_ProvidesBranchSessionInitializerFactory(activityProvider, branchPluginProvider);
  }

  public static BranchSessionInitializer providesBranchSessionInitializer(Activity activity,
      BranchPlugin branchPlugin) {
    return Preconditions.checkNotNullFromProvides(BranchModule.INSTANCE.providesBranchSessionInitializer(activity, branchPlugin));
  }
}
