/*
 * Supplies LatestVersionAssetPathHandler's InternalStoragePathHandlerProvider from a Context and a
 * PathProvider, through the WebViewSingletonModule companion object's
 * providesInternalStoragePathHandlerProvider. get() resolves both Providers on each call and
 * rejects a null result.
 */
package com.prinolia.paydays.di;

import android.content.Context;

import com.prinolia.paydays.downloader.PathProvider;
import com.prinolia.paydays.webview.LatestVersionAssetPathHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WebViewSingletonModule_Companion_ProvidesInternalStoragePathHandlerProviderFactory implements Factory<LatestVersionAssetPathHandler.InternalStoragePathHandlerProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<PathProvider> pathProvider;

  public WebViewSingletonModule_Companion_ProvidesInternalStoragePathHandlerProviderFactory(
      Provider<Context> contextProvider, Provider<PathProvider> pathProvider) {
    this.contextProvider = contextProvider;
    this.pathProvider = pathProvider;
  }

  @Override
  public LatestVersionAssetPathHandler.InternalStoragePathHandlerProvider get() {
    // The Context is resolved before the PathProvider; if either Provider throws, no handler
    // provider is built.
    return providesInternalStoragePathHandlerProvider(contextProvider.get(), pathProvider.get());
  }

  public static WebViewSingletonModule_Companion_ProvidesInternalStoragePathHandlerProviderFactory create(
      Provider<Context> contextProvider, Provider<PathProvider> pathProvider) {
    // Only stores the two Providers; nothing is resolved until get() runs.
    return new WebViewSingletonModule_Companion_ProvidesInternalStoragePathHandlerProviderFactory(contextProvider, pathProvider);
  }

  public static LatestVersionAssetPathHandler.InternalStoragePathHandlerProvider providesInternalStoragePathHandlerProvider(
      Context context, PathProvider pathProvider) {
    // Takes ready instances for callers that skip the Providers; a null module result throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(WebViewSingletonModule.Companion.providesInternalStoragePathHandlerProvider(context, pathProvider));
  }
}
