/*
 * Supplies a SecureStorePlugin from an Activity, a WebView and a handler-producing function, each
 * fetched anew on every get() and passed to PluginsModule.INSTANCE; a null result is refused.
 */
package com.prinolia.paydays.di;

import android.app.Activity;
import android.os.Handler;
import android.webkit.WebView;

import com.prinolia.paydays.plugins.SecureStorePlugin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.jvm.functions.Function0;

public final class PluginsModule_ProvidesSecureStorePluginFactory implements Factory<SecureStorePlugin> {
  /**
   * Takes a plain Activity, so any bound Activity works here, whereas the Ixsafen factory needs an
   * AppCompatActivity.
   */
  private final Provider<Activity> activityProvider;

  private final Provider<WebView> webViewProvider;

  private final Provider<Function0<Handler>> handlerProvider;

  public PluginsModule_ProvidesSecureStorePluginFactory(Provider<Activity> activityProvider,
      Provider<WebView> webViewProvider, Provider<Function0<Handler>> handlerProvider) {
    this.activityProvider = activityProvider;
    this.webViewProvider = webViewProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public SecureStorePlugin get() {
    // The activity, web view and handler function are requested in that order; the function is
    // forwarded without being invoked.
    return providesSecureStorePlugin(activityProvider.get(), webViewProvider.get(), handlerProvider.get());
  }

  public static PluginsModule_ProvidesSecureStorePluginFactory create(
      Provider<Activity> activityProvider, Provider<WebView> webViewProvider,
      Provider<Function0<Handler>> handlerProvider) {
    return new PluginsModule_ProvidesSecureStorePluginFactory(activityProvider, webViewProvider, handlerProvider);
  }

  public static SecureStorePlugin providesSecureStorePlugin(Activity activity, WebView webView,
      Function0<Handler> handler) {
    // Static path for callers already holding the three values; throws NullPointerException if the
    // module gives back null.
    return Preconditions.checkNotNullFromProvides(PluginsModule.INSTANCE.providesSecureStorePlugin(activity, webView, handler));
  }
}
