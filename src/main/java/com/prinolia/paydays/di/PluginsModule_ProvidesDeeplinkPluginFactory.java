/*
 * Builds the DeeplinkPlugin by delegating to PluginsModule with a WebView, a function that yields
 * a Handler and an ErrorReporter. The providers are stored at construction. Each get() resolves
 * them in that order and passes them to the static providesDeeplinkPlugin, which throws
 * NullPointerException if the module returns null.
 */
package com.prinolia.paydays.di;

import android.os.Handler;
import android.webkit.WebView;

import com.prinolia.paydays.errorreporter.ErrorReporter;
import com.prinolia.paydays.plugins.DeeplinkPlugin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.jvm.functions.Function0;

public final class PluginsModule_ProvidesDeeplinkPluginFactory implements Factory<DeeplinkPlugin> {
  private final Provider<WebView> webViewProvider;

  /**
   * This provider yields a Function0 rather than a Handler, so a Handler is produced only when the
   * plugin invokes that function.
   */
  private final Provider<Function0<Handler>> handlerProvider;

  private final Provider<ErrorReporter> errorReporterProvider;

  public PluginsModule_ProvidesDeeplinkPluginFactory(Provider<WebView> webViewProvider,
      Provider<Function0<Handler>> handlerProvider,
      Provider<ErrorReporter> errorReporterProvider) {
    this.webViewProvider = webViewProvider;
    this.handlerProvider = handlerProvider;
    this.errorReporterProvider = errorReporterProvider;
  }

  @Override
  public DeeplinkPlugin get() {
    // Nothing is cached, so every call resolves the three providers again and asks the module
    // again.
    return providesDeeplinkPlugin(webViewProvider.get(), handlerProvider.get(), errorReporterProvider.get());
  }

  public static PluginsModule_ProvidesDeeplinkPluginFactory create(
      Provider<WebView> webViewProvider, Provider<Function0<Handler>> handlerProvider,
      Provider<ErrorReporter> errorReporterProvider) {
    return new PluginsModule_ProvidesDeeplinkPluginFactory(webViewProvider, handlerProvider, errorReporterProvider);
  }

  public static DeeplinkPlugin providesDeeplinkPlugin(WebView webView,
      Function0<Handler> handlerProvider, ErrorReporter errorReporter) {
    return Preconditions.checkNotNullFromProvides(PluginsModule.INSTANCE.providesDeeplinkPlugin(webView, handlerProvider, errorReporter));
  }
}
