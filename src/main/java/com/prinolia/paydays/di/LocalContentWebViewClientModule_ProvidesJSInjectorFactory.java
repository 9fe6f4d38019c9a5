/*
 * Builds a JSInjector from a PluginsContainerPlugin and an ErrorReporter: get() reads both
 * providers, passes the values to the shared LocalContentWebViewClientModule instance and rejects
 * a null result with a NullPointerException. The factory holds only the two providers, so every
 * get() repeats the lookups and the module call.
 */
package com.prinolia.paydays.di;

import com.prinolia.paydays.errorreporter.ErrorReporter;
import com.prinolia.paydays.plugins.PluginsContainerPlugin;
import com.prinolia.paydays.webview.JSInjector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocalContentWebViewClientModule_ProvidesJSInjectorFactory implements Factory<JSInjector> {
  private final Provider<PluginsContainerPlugin> pluginProvider;

  private final Provider<ErrorReporter> errorReporterProvider;

  public LocalContentWebViewClientModule_ProvidesJSInjectorFactory(
      Provider<PluginsContainerPlugin> pluginProvider,
      Provider<ErrorReporter> errorReporterProvider) {
    this.pluginProvider = pluginProvider;
    this.errorReporterProvider = errorReporterProvider;
  }

  @Override
  public JSInjector get() {
    // The plugin is read before the ErrorReporter, in the order providesJSInjector declares its
    // parameters.
    return providesJSInjector(pluginProvider.get(), errorReporterProvider.get());
  }

  public static LocalContentWebViewClientModule_ProvidesJSInjectorFactory create(
      Provider<PluginsContainerPlugin> pluginProvider,
      Provider<ErrorReporter> errorReporterProvider) {
    return new LocalContentWebViewClientModule_ProvidesJSInjectorFactory(pluginProvider, errorReporterProvider);
  }

  /**
   * Lets callers pass resolved values directly; the null rule is the same as for get().
   */
  public static JSInjector providesJSInjector(PluginsContainerPlugin plugin,
      ErrorReporter errorReporter) {
    return Preconditions.checkNotNullFromProvides(LocalContentWebViewClientModule.INSTANCE.providesJSInjector(plugin, errorReporter));
  }
}
