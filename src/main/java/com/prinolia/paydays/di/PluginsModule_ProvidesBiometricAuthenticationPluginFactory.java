/*
 * Builds the BiometricAuthenticationPlugin through PluginsModule from the current Activity, a
 * WebView and a function that yields a Handler. Each get() fetches all three from their providers
 * in that order and hands them to the static provides method. That method throws
 * NullPointerException if the module returns null.
 */
package com.prinolia.paydays.di;

import android.app.Activity;
import android.os.Handler;
import android.webkit.WebView;

import com.prinolia.paydays.plugins.BiometricAuthenticationPlugin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.jvm.functions.Function0;

public final class PluginsModule_ProvidesBiometricAuthenticationPluginFactory implements Factory<BiometricAuthenticationPlugin> {
  /**
   * The Activity arrives through a provider, so get() receives whatever Activity that provider
   * yields at call time, not one fixed when the factory was built.
   */
  private final Provider<Activity> activityProvider;

  private final Provider<WebView> webViewProvider;

  private final Provider<Function0<Handler>> handlerProvider;

  public PluginsModule_ProvidesBiometricAuthenticationPluginFactory(
      Provider<Activity> activityProvider, Provider<WebView> webViewProvider,
      Provider<Function0<Handler>> handlerProvider) {
    this.activityProvider = activityProvider;
    this.webViewProvider = webViewProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public BiometricAuthenticationPlugin get() {
    return providesBiometricAuthenticationPlugin(activityProvider.get(), webViewProvider.get(), handlerProvider.get());
  }

  public static PluginsModule_ProvidesBiometricAuthenticationPluginFactory create(
      Provider<Activity> activityProvider, Provider<WebView> webViewProvider,
      Provider<Function0<Handler>> handlerProvider) {
    return new PluginsModule_ProvidesBiometricAuthenticationPluginFactory(activityProvider, webViewProvider, handlerProvider);
  }

  public static BiometricAuthenticationPlugin providesBiometricAuthenticationPlugin(
      Activity activity, WebView webView, Function0<Handler> handlerProvider) {
    // Calls the module's single INSTANCE. Callers that already hold all three values can use this
    // method directly and still get the null check.
    return Preconditions.checkNotNullFromProvides(PluginsModule.INSTANCE.providesBiometricAuthenticationPlugin(activity, webView, handlerProvider));
  }
}
