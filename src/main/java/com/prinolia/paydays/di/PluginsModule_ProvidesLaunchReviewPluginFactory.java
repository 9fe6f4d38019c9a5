/*
 * Supplies a LaunchReviewPlugin built by PluginsModule.INSTANCE from a plain Activity and a
 * handler-producing function, both fetched from their providers on every get(); no WebView is
 * requested.
 */
package com.prinolia.paydays.di;

import android.app.Activity;
import android.os.Handler;

import com.prinolia.paydays.plugins.LaunchReviewPlugin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.jvm.functions.Function0;

public final class PluginsModule_ProvidesLaunchReviewPluginFactory implements Factory<LaunchReviewPlugin> {

  private final Provider<Activity> activityProvider;

  private final Provider<Function0<Handler>> handlerProvider;

  public PluginsModule_ProvidesLaunchReviewPluginFactory(Provider<Activity> activityProvider,
      Provider<Function0<Handler>> handlerProvider) {
    this.activityProvider = activityProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override public LaunchReviewPlugin get() {
    // The activity is read before the handler function, and neither result is cached in this
    // factory.
    return providesLaunchReviewPlugin(activityProvider.get(), handlerProvider.get());
  }

  public static PluginsModule_ProvidesLaunchReviewPluginFactory create(
      Provider<Activity> activityProvider, Provider<Function0<Handler>> handlerProvider) {
    return new PluginsModule_ProvidesLaunchReviewPluginFactory(activityProvider, handlerProvider);
  }

  public static LaunchReviewPlugin providesLaunchReviewPlugin(Activity activity,
      Function0<Handler> handler) {
    // A null from the module becomes a NullPointerException here instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(PluginsModule.INSTANCE.providesLaunchReviewPlugin(activity, handler));
  }
}
