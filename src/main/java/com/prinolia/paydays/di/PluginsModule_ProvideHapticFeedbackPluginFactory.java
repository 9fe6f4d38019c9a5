/*
 * Creates the HapticFeedbackPlugin from a WebView and a function that yields a Handler, delegates
 * construction to PluginsModule and refuses a null result. get() resolves both providers again on
 * every call.
 */
package com.prinolia.paydays.di;

import android.os.Handler;
import android.webkit.WebView;

import com.prinolia.paydays.plugins.HapticFeedbackPlugin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.jvm.functions.Function0;

public final class PluginsModule_ProvideHapticFeedbackPluginFactory implements Factory<HapticFeedbackPlugin> {
  private final Provider<WebView> webViewProvider;

  /**
   * This provider yields a Kotlin Function0 rather than a Handler, so the plugin receives
   * something it can call. A Handler is produced only when that function is invoked.
   */
  private final Provider<Function0<Handler>> handlerProvider;

  public PluginsModule_ProvideHapticFeedbackPluginFactory(Provider<WebView> webViewProvider,
      Provider<Function0<Handler>> handlerProvider) {
    this.webViewProvider = webViewProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public HapticFeedbackPlugin get() {
    return provideHapticFeedbackPlugin(webViewProvider.get(), handlerProvider.get());
  }

  public static PluginsModule_ProvideHapticFeedbackPluginFactory create(
      Provider<WebView> webViewProvider, Provider<Function0<Handler>> handlerProvider) {
    return new PluginsModule_ProvideHapticFeedbackPluginFactory(webViewProvider, handlerProvider);
  }

  public static HapticFeedbackPlugin provideHapticFeedbackPlugin(WebView webView,
      Function0<Handler> handlerProvider) {
    // If the module returns null, NullPointerException is raised here.
    return Preconditions.checkNotNullFromProvides(PluginsModule.INSTANCE.provideHapticFeedbackPlugin(webView, handlerProvider));
  }
}
