/*
 * Creates the InAppBrowserPlugin through PluginsModule from an Activity and a function that yields
 * a Handler. get() resolves both providers on every call and passes them to the static
 * providesInAppBrowserPlugin, which can also be called directly with ready values.
 */
package com.prinolia.paydays.di;

import android.app.Activity;
import android.os.Handler;

import com.prinolia.paydays.plugins.InAppBrowserPlugin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.jvm.functions.Function0;

public final class PluginsModule_ProvidesInAppBrowserPluginFactory implements Factory<InAppBrowserPlugin> {
  private final Provider<Activity> activityProvider;

  /**
   * This provider yields a Function0 rather than a Handler, so the Handler is produced only when
   * that function is invoked.
   */
  private final Provider<Function0<Handler>> handlerProvider;

  public PluginsModule_ProvidesInAppBrowserPluginFactory(Provider<Activity> activityProvider,
      Provider<Function0<Handler>> handlerProvider) {
    this.activityProvider = activityProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public InAppBrowserPlugin get() {
    return providesInAppBrowserPlugin(activityProvider.get(), handlerProvider.get());
  }

  public static PluginsModule_ProvidesInAppBrowserPluginFactory create(
      Provider<Activity> activityProvider, Provider<Function0<Handler>> handlerProvider) {
    return new PluginsModule_ProvidesInAppBrowserPluginFactory(activityProvider, handlerProvider);
  }

  public static InAppBrowserPlugin providesInAppBrowserPlugin(Activity activity,
      Function0<Handler> handlerProvider) {
    // Throws NullPointerException if the module's INSTANCE returns null, so callers never receive
    // a null plugin.
    return Preconditions.checkNotNullFromProvides(PluginsModule.INSTANCE.providesInAppBrowserPlugin(activity, handlerProvider));
  }
}
