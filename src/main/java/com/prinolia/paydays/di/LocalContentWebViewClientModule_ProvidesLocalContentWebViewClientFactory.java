/*
 * Builds the ObservableWebViewClient for local content by taking an asset loader, a response
 * decorator, a URI overrider, an error reporter and a finish notifier from their providers and
 * handing them to LocalContentWebViewClientModule. The constructor or create() stores the five
 * providers. get() resolves them each time it is called and passes the results to the static
 * providesLocalContentWebViewClient, which delegates to the module's INSTANCE and rejects a null
 * result. Nothing is cached here, so every get() asks the module again.
 */
package com.prinolia.paydays.di;

import androidx.webkit.WebViewAssetLoader;

import com.prinolia.paydays.errorreporter.ErrorReporter;
import com.prinolia.paydays.webview.FinishedNotifier;
import com.prinolia.paydays.webview.ObservableWebViewClient;
import com.prinolia.paydays.webview.ResponseDecorator;
import com.prinolia.paydays.webview.UriOverrider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocalContentWebViewClientModule_ProvidesLocalContentWebViewClientFactory implements Factory<ObservableWebViewClient> {
  /**
   * Providers are held instead of values, so each dependency is resolved only when get() runs, not
   * when the factory is built.
   */
  private final Provider<WebViewAssetLoader> webViewAssetLoaderProvider;

  private final Provider<ResponseDecorator> responseDecoratorProvider;

  private final Provider<UriOverrider> uriOverriderProvider;

  private final Provider<ErrorReporter> errorReporterProvider;

  private final Provider<FinishedNotifier> finishedNotifierProvider;

  public LocalContentWebViewClientModule_ProvidesLocalContentWebViewClientFactory(
      Provider<WebViewAssetLoader> webViewAssetLoaderProvider,
      Provider<ResponseDecorator> responseDecoratorProvider,
      Provider<UriOverrider> uriOverriderProvider, Provider<ErrorReporter> errorReporterProvider,
      Provider<FinishedNotifier> finishedNotifierProvider) {
    this.webViewAssetLoaderProvider = webViewAssetLoaderProvider;
    this.responseDecoratorProvider = responseDecoratorProvider;
    this.uriOverriderProvider = uriOverriderProvider;
    this.errorReporterProvider = errorReporterProvider;
    this.finishedNotifierProvider = finishedNotifierProvider;
  }

  @Override
  public ObservableWebViewClient get() {
    // Java evaluates arguments left to right, so the providers are queried in this order: asset
    // loader, decorator, overrider, reporter, notifier. If any of them throws, the module is never
    // called.
    return providesLocalContentWebViewClient(webViewAssetLoaderProvider.get(), responseDecoratorProvider.get(), uriOverriderProvider.get(), errorReporterProvider.get(), finishedNotifierProvider.get());
  }

  public static LocalContentWebViewClientModule_ProvidesLocalContentWebViewClientFactory create(
      Provider<WebViewAssetLoader> webViewAssetLoaderProvider,
      Provider<ResponseDecorator> responseDecoratorProvider,
      Provider<UriOverrider> uriOverriderProvider, Provider<ErrorReporter> errorReporterProvider,
      Provider<FinishedNotifier> finishedNotifierProvider) {
    return new LocalContentWebViewClientModule_ProvidesLocalContentWebViewClientFactory(webViewAssetLoaderProvider, responseDecoratorProvider, uriOverriderProvider, errorReporterProvider, finishedNotifierProvider);
  }

  public static ObservableWebViewClient providesLocalContentWebViewClient(
      WebViewAssetLoader webViewAssetLoader, ResponseDecorator responseDecorator,
      UriOverrider uriOverrider, ErrorReporter errorReporter, FinishedNotifier finishedNotifier) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // callers never receive a null client.
    return Preconditions.checkNotNullFromProvides(LocalContentWebViewClientModule.INSTANCE.providesLocalContentWebViewClient(webViewAssetLoader, responseDecorator, uriOverrider, errorReporter, finishedNotifier));
  }
}
