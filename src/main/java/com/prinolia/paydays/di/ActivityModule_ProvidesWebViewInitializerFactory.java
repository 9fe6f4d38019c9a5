/*
 * Builds a WebViewInitializer through ActivityModule. The Activity and the WebChromeClient are
 * resolved eagerly on every get(). The two web view clients and the plugin collection are passed
 * as Lazy handles instead, so none of them is created unless the initializer asks for it. A null
 * initializer from the module is rejected with NullPointerException.
 */
package com.prinolia.paydays.di;

import android.app.Activity;
import android.webkit.WebChromeClient;

import com.prinolia.paydays.plugins.Plugin;
import com.prinolia.paydays.webview.ObservableWebViewClient;
import com.prinolia.paydays.webview.ObservableWebViewClientCompat;
import com.prinolia.paydays.webview.WebViewInitializer;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Collection;

import javax.inject.Provider;

public final class ActivityModule_ProvidesWebViewInitializerFactory implements Factory<WebViewInitializer> {
  private final Provider<Activity> activityProvider;

  private final Provider<ObservableWebViewClient> webViewClientProvider;

  private final Provider<ObservableWebViewClientCompat> webViewClientCompatProvider;

  /**
   * Supplies the whole plugin collection as one value, not one provider per plugin.
   */
  private final Provider<Collection<Plugin>> pluginsProvider;

  private final Provider<WebChromeClient> webChromeClientProvider;

  public ActivityModule_ProvidesWebViewInitializerFactory(Provider<Activity> activityProvider,
      Provider<ObservableWebViewClient> webViewClientProvider,
      Provider<ObservableWebViewClientCompat> webViewClientCompatProvider,
      Provider<Collection<Plugin>> pluginsProvider,
      Provider<WebChromeClient> webChromeClientProvider) {
    this.activityProvider = activityProvider;
    this.webViewClientProvider = webViewClientProvider;
    this.webViewClientCompatProvider = webViewClientCompatProvider;
    this.pluginsProvider = pluginsProvider;
    this.webChromeClientProvider = webChromeClientProvider;
  }

  @Override
  public WebViewInitializer get() {
    // Each DoubleCheck.lazy wrapper calls its provider on the first get() only, then returns the
    // cached value. New wrappers are made on every call here, so caching spans one initializer:
    // two initializers each get their own plugin collection unless that binding is scoped.
    return providesWebViewInitializer(activityProvider.get(), DoubleCheck.lazy(webViewClientProvider), DoubleCheck.lazy(webViewClientCompatProvider), DoubleCheck.lazy(pluginsProvider), webChromeClientProvider.get());
  }

  public static ActivityModule_ProvidesWebViewInitializerFactory create(
      Provider<Activity> activityProvider,
      Provider<ObservableWebViewClient> webViewClientProvider,
      Provider<ObservableWebViewClientCompat> webViewClientCompatProvider,
      Provider<Collection<Plugin>> pluginsProvider,
      Provider<WebChromeClient> webChromeClientProvider) {
    return new ActivityModule_ProvidesWebViewInitializerFactory(activityProvider, webViewClientProvider, webViewClientCompatProvider, pluginsProvider, webChromeClientProvider);
  }

  /**
   * The static form takes already-wrapped Lazy values, so a caller can pass its own Lazy handles
   * without going through the providers.
   */
  public static WebViewInitializer providesWebViewInitializer(Activity activity,
      Lazy<ObservableWebViewClient> webViewClient,
      Lazy<ObservableWebViewClientCompat> webViewClientCompat, Lazy<Collection<Plugin>> plugins,
      WebChromeClient webChromeClient) {
    return Preconditions.checkNotNullFromProvides(ActivityModule.INSTANCE.providesWebViewInitializer(activity, webViewClient, webViewClientCompat, plugins, webChromeClient));
  }
}
