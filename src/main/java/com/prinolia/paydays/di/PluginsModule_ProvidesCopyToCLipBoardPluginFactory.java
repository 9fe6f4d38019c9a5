/*
 * Creates the CopyToClipBoardPlugin through PluginsModule from an Activity and a function that
 * yields a Handler, and rejects a null result. get() resolves both providers on every call. The
 * static provides method can also be called directly with ready values.
 */
package com.prinolia.paydays.di;

import android.app.Activity;
import android.os.Handler;

import com.prinolia.paydays.plugins.CopyToClipBoardPlugin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.jvm.functions.Function0;

public final class PluginsModule_ProvidesCopyToCLipBoardPluginFactory implements Factory<CopyToClipBoardPlugin> {
  private final Provider<Activity> activityProvider;

  private final Provider<Function0<Handler>> handlerProvider;

  public PluginsModule_ProvidesCopyToCLipBoardPluginFactory(Provider<Activity> activityProvider,
      Provider<Function0<Handler>> handlerProvider) {
    this.activityProvider = activityProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public CopyToClipBoardPlugin get() {
    // The Activity is fetched before the handler function, and nothing is kept between calls.
    return providesCopyToCLipBoardPlugin(activityProvider.get(), handlerProvider.get());
  }

  public static PluginsModule_ProvidesCopyToCLipBoardPluginFactory create(
      Provider<Activity> activityProvider, Provider<Function0<Handler>> handlerProvider) {
    return new PluginsModule_ProvidesCopyToCLipBoardPluginFactory(activityProvider, handlerProvider);
  }

  public static CopyToClipBoardPlugin providesCopyToCLipBoardPlugin(Activity activity,
      Function0<Handler> handlerProvider) {
    // Delegates to the module's single INSTANCE and throws NullPointerException if that returns
    // null.
    return Preconditions.checkNotNullFromProvides(PluginsModule.INSTANCE.providesCopyToCLipBoardPlugin(activity, handlerProvider));
  }
}
