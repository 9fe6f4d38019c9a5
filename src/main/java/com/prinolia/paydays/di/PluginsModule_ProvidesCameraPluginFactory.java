/*
 * Produces the CameraPlugin through PluginsModule from an Activity, a WebView and a function that
 * yields a Handler. The three providers are stored once, resolved again on each get() and passed
 * to the static providesCameraPlugin.
 */
package com.prinolia.paydays.di;

import android.app.Activity;
import android.os.Handler;
import android.webkit.WebView;

import com.prinolia.paydays.plugins.CameraPlugin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.jvm.functions.Function0;

public final class PluginsModule_ProvidesCameraPluginFactory implements Factory<CameraPlugin> {
  private final Provider<Activity> activityProvider;

  private final Provider<WebView> webViewProvider;

  private final Provider<Function0<Handler>> handlerProvider;

  public PluginsModule_ProvidesCameraPluginFactory(Provider<Activity> activityProvider,
      Provider<WebView> webViewProvider, Provider<Function0<Handler>> handlerProvider) {
    this.activityProvider = activityProvider;
    this.webViewProvider = webViewProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public CameraPlugin get() {
    // Each call queries the providers again. Two calls can therefore produce plugins bound to
    // different Activity or WebView objects if the providers return different ones.
    return providesCameraPlugin(activityProvider.get(), webViewProvider.get(), handlerProvider.get());
  }

  public static PluginsModule_ProvidesCameraPluginFactory create(
      Provider<Activity> activityProvider, Provider<WebView> webViewProvider,
      Provider<Function0<Handler>> handlerProvider) {
    return new PluginsModule_ProvidesCameraPluginFactory(activityProvider, webViewProvider, handlerProvider);
  }

  public static CameraPlugin providesCameraPlugin(Activity activity, WebView webView,
      Function0<Handler> handlerProvider) {
    // If PluginsModule returns null, NullPointerException is thrown here rather than a null plugin
    // being returned.
    return Preconditions.checkNotNullFromProvides(PluginsModule.INSTANCE.providesCameraPlugin(activity, webView, handlerProvider));
  }
}
