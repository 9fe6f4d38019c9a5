/*
 * Builds an ObservableWebViewClientCompat from five inputs: a WebViewAssetLoader, a
 * ResponseDecorator, a UriOverrider, an ErrorReporter and a FinishedNotifier. get() reads each
 * provider once, in that order, and passes the values to the shared
 * LocalContentWebViewClientModule instance, which builds the client. A null client fails with a
 * NullPointerException. The factory caches nothing, so each get() repeats all five lookups and the
 * module call.
 */
package com.prinolia.paydays.di;

import androidx.webkit.WebViewAssetLoader;

import com.prinolia.paydays.errorreporter.ErrorReporter;
import com.prinolia.paydays.webview.FinishedNotifier;
import com.prinolia.paydays.webview.ObservableWebViewClientCompat;
import com.prinolia.paydays.webview.ResponseDecorator;
import com.prinolia.paydays.webview.UriOverrider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocalContentWebViewClientModule_ProvidesLocalContentWebViewClientCompatFactory implements Factory<ObservableWebViewClientCompat> {
  private final Provider<WebViewAssetLoader> webViewAssetLoaderProvider;

  private final Provider<ResponseDecorator> responseDecoratorProvider;

  private final Provider<UriOverrider> uriOverriderProvider;

  private final Provider<ErrorReporter> errorReporterProvider;

  /**
   * Held as a provider like the other inputs, so the notifier is fetched only when get() runs, not
   * when the factory is built.
   */
  private final Provider<FinishedNotifier> finishedNotifierProvider;

  public LocalContentWebViewClientModule_ProvidesLocalContentWebViewClientCompatFactory(
      Provider<WebViewAssetLoader> webViewAssetLoaderProvider,
      Provider<ResponseDecorator> responseDecoratorProvider,
      Provider<UriOverrider> uriOverriderProvider,
      Provider<ErrorReporter> errorReporterProvider,
      Provider<FinishedNotifier> finishedNotifierProvider) {
    this.webViewAssetLoaderProvider = webViewAssetLoaderProvider;
    this.responseDecoratorProvider = responseDecoratorProvider;
    this.uriOverriderProvider = uriOverriderProvider;
    this.errorReporterProvider = errorReporterProvider;
    this.finishedNotifierProvider = finishedNotifierProvider;
  }

  @Override
  public ObservableWebViewClientCompat get() {
    // Arguments are evaluated left to right, so the asset loader is read first and the
    // FinishedNotifier last. If any provider throws, the remaining ones are skipped and no client
    // is built.
    return providesLocalContentWebViewClientCompat(webViewAssetLoaderProvider.get(), responseDecoratorProvider.get(), uriOverriderProvider.get(), errorReporterProvider.get(), finishedNotifierProvider.get());
  }

  /**
   * Returns a new factory each time, bound to the five providers passed in.
   */
  public static LocalContentWebViewClientModule_ProvidesLocalContentWebViewClientCompatFactory create(
      Provider<WebViewAssetLoader> webViewAssetLoaderProvider,
      Provider<ResponseDecorator> responseDecoratorProvider,
      Provider<UriOverrider> uriOverriderProvider, Provider<ErrorReporter> errorReporterProvider,
      Provider<FinishedNotifier> finishedNotifierProvider) {
    return new LocalContentWebViewClientModule_ProvidesLocalContentWebViewClientCompatFactory(webViewAssetLoaderProvider, responseDecoratorProvider, uriOverriderProvider, errorReporterProvider, finishedNotifierProvider);
  }

  /**
   * Static form for callers that already hold all five values; the module's result is checked for
   * null exactly as in get().
   */
  public static ObservableWebViewClientCompat providesLocalContentWebViewClientCompat(
      WebViewAssetLoader webViewAssetLoader, ResponseDecorator responseDecorator,
      UriOverrider uriOverrider, ErrorReporter errorReporter,
      FinishedNotifier finishedNotifier) {
    return Preconditions.checkNotNullFromProvides(LocalContentWebViewClientModule.INSTANCE.providesLocalContentWebViewClientCompat(webViewAssetLoader, responseDecorator, uriOverrider, errorReporter, finishedNotifier));
  }
}
