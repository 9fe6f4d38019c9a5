/*
 * Wraps a collection of plugins into one PluginsContainerPlugin: get() fetches the collection and
 * a handler-producing function, then PluginsModule.INSTANCE builds the container and a null result
 * is rejected.
 */
package com.prinolia.paydays.di;

import android.os.Handler;

import com.prinolia.paydays.plugins.Plugin;
import com.prinolia.paydays.plugins.PluginsContainerPlugin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Collection;

import javax.inject.Provider;

import kotlin.jvm.functions.Function0;

public final class PluginsModule_ProvidesPluginsContainerPluginFactory implements Factory<PluginsContainerPlugin> {
  /**
   * Accepts any Collection<Plugin> binding; the collection is handed to the module as received,
   * empty or not, with no copying or filtering in this class.
   */
  private final Provider<Collection<Plugin>> pluginsProvider;

  private final Provider<Function0<Handler>> handlerProvider;

  public PluginsModule_ProvidesPluginsContainerPluginFactory(
      Provider<Collection<Plugin>> pluginsProvider, Provider<Function0<Handler>> handlerProvider) {
    this.pluginsProvider = pluginsProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public PluginsContainerPlugin get() {
    return providesPluginsContainerPlugin(pluginsProvider.get(), handlerProvider.get());
  }

  public static PluginsModule_ProvidesPluginsContainerPluginFactory create(
      Provider<Collection<Plugin>> pluginsProvider, Provider<Function0<Handler>> handlerProvider) {
    return new PluginsModule_ProvidesPluginsContainerPluginFactory(pluginsProvider, handlerProvider);
  }

  public static PluginsContainerPlugin providesPluginsContainerPlugin(Collection<Plugin> plugins,
      Function0<Handler> handler) {
    // Static entry point for callers that already hold the plugins and the handler function.
    return Preconditions.checkNotNullFromProvides(PluginsModule.INSTANCE.providesPluginsContainerPlugin(plugins, handler));
  }
}
