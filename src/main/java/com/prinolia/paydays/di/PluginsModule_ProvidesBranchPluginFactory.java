/*
 * Supplies the BranchPlugin from an Activity, its Resources, a LatestReferringParamsProvider
 * nested in BranchPlugin and a function that yields a Handler. The constructor or create() stores
 * four providers. get() resolves them left to right on each call and passes them to the static
 * providesBranchPlugin. That method forwards to PluginsModule's INSTANCE and throws
 * NullPointerException on a null result.
 */
package com.prinolia.paydays.di;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Handler;

import com.prinolia.paydays.plugins.branch.BranchPlugin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.jvm.functions.Function0;

public final class PluginsModule_ProvidesBranchPluginFactory implements Factory<BranchPlugin> {
  private final Provider<Activity> activityProvider;

  private final Provider<Resources> resourcesProvider;

  /**
   * This field is a javax Provider that wraps a BranchPlugin.LatestReferringParamsProvider, so
   * get() must call get() on it to obtain the object the module expects.
   */
  private final Provider<BranchPlugin.LatestReferringParamsProvider> latestReferringParamsProvider;

  private final Provider<Function0<Handler>> handlerProvider;

  public PluginsModule_ProvidesBranchPluginFactory(Provider<Activity> activityProvider,
      Provider<Resources> resourcesProvider,
      Provider<BranchPlugin.LatestReferringParamsProvider> latestReferringParamsProvider,
      Provider<Function0<Handler>> handlerProvider) {
    this.activityProvider = activityProvider;
    this.resourcesProvider = resourcesProvider;
    this.latestReferringParamsProvider = latestReferringParamsProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public BranchPlugin get() {
    // Nothing is cached, so all four providers are queried on every call.
    return providesBranchPlugin(activityProvider.get(), resourcesProvider.get(), latestReferringParamsProvider.get(), handlerProvider.get());
  }

  public static PluginsModule_ProvidesBranchPluginFactory create(
      Provider<Activity> activityProvider, Provider<Resources> resourcesProvider,
      Provider<BranchPlugin.LatestReferringParamsProvider> latestReferringParamsProvider,
      Provider<Function0<Handler>> handlerProvider) {
    return new PluginsModule_ProvidesBranchPluginFactory(activityProvider, resourcesProvider, latestReferringParamsProvider, handlerProvider);
  }

  public static BranchPlugin providesBranchPlugin(Activity activity, Resources resources,
      BranchPlugin.LatestReferringParamsProvider latestReferringParamsProvider,
      Function0<Handler> handlerProvider) {
    return Preconditions.checkNotNullFromProvides(PluginsModule.INSTANCE.providesBranchPlugin(activity, resources, latestReferringParamsProvider, handlerProvider));
  }
}
