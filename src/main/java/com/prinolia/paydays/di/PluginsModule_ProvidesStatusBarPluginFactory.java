/*
 * Supplies a StatusBarPlugin built from an android.view.Window and a handler-producing function,
 * so it depends on a Window binding rather than an activity or web view; PluginsModule.INSTANCE
 * does the construction.
 */
package com.prinolia.paydays.di;

import android.os.Handler;
import android.view.Window;

import com.prinolia.paydays.plugins.StatusBarPlugin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.jvm.functions.Function0;

public final class PluginsModule_ProvidesStatusBarPluginFactory implements Factory<StatusBarPlugin> {
  private final Provider<Window> windowProvider;

  private final Provider<Function0<Handler>> handlerProvider;

  public PluginsModule_ProvidesStatusBarPluginFactory(Provider<Window> windowProvider,
      Provider<Function0<Handler>> handlerProvider) {
    this.windowProvider = windowProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override public StatusBarPlugin get() {
    // The window is fetched before the handler function on every call, and no result is cached.
    return providesStatusBarPlugin(windowProvider.get(), handlerProvider.get());
  }

  public static PluginsModule_ProvidesStatusBarPluginFactory create(
      Provider<Window> windowProvider, Provider<Function0<Handler>> handlerProvider) {
    return new PluginsModule_ProvidesStatusBarPluginFactory(windowProvider, handlerProvider);
  }

  public static StatusBarPlugin providesStatusBarPlugin(Window window, Function0<Handler> handler) {
    // Rejects a null plugin with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(PluginsModule.INSTANCE.providesStatusBarPlugin(window, handler));
  }
}
