/*
 * Supplies an IxsafenPlugin to the dependency graph by pulling an activity, a web view and a
 * handler-producing function from their providers and handing them to PluginsModule.INSTANCE. Each
 * get() asks every provider afresh and keeps nothing between calls.
 */
package com.prinolia.paydays.di;

import android.os.Handler;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.prinolia.paydays.plugins.IxsafenPlugin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.jvm.functions.Function0;

/**
 * Builds IxsafenPlugin from an AppCompatActivity rather than a plain Activity, so the activity
 * bound for this graph must be an AppCompatActivity.
 */
public final class PluginsModule_ProvidesIxsafenPluginFactory implements Factory<IxsafenPlugin> {
  private final Provider<AppCompatActivity> activityProvider;

  private final Provider<WebView> webViewProvider;

  /**
   * Yields a Kotlin Function0 rather than a Handler; the function is passed on uninvoked, so no
   * Handler is obtained here.
   */
  private final Provider<Function0<Handler>> handlerProvider;

  public PluginsModule_ProvidesIxsafenPluginFactory(Provider<AppCompatActivity> activityProvider,
      Provider<WebView> webViewProvider, Provider<Function0<Handler>> handlerProvider) {
    this.activityProvider = activityProvider;
    this.webViewProvider = webViewProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public IxsafenPlugin get() {
    return providesIxsafenPlugin(activityProvider.get(), webViewProvider.get(), handlerProvider.get());
  }

  public static PluginsModule_ProvidesIxsafenPluginFactory create(
      Provider<AppCompatActivity> activityProvider, Provider<WebView> webViewProvider,
      Provider<Function0<Handler>> handlerProvider) {
    return new PluginsModule_ProvidesIxsafenPluginFactory(activityProvider, webViewProvider, handlerProvider);
  }

  public static IxsafenPlugin providesIxsafenPlugin(AppCompatActivity activity, WebView webView,
      Function0<Handler> handler) {
    // Throws NullPointerException if the module method returns null, so callers never receive a
    // null plugin; this static form can also be called with arguments already in hand.
    return Preconditions.checkNotNullFromProvides(PluginsModule.INSTANCE.providesIxsafenPlugin(activity, webView, handler));
  }
}
