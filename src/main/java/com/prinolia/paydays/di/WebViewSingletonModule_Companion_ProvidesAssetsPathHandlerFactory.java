/*
 * Supplies a WebViewAssetLoader.AssetsPathHandler by resolving a Context from its Provider and
 * passing it to the WebViewSingletonModule companion object's providesAssetsPathHandler.
 */
package com.prinolia.paydays.di;

import android.content.Context;

import androidx.webkit.WebViewAssetLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WebViewSingletonModule_Companion_ProvidesAssetsPathHandlerFactory implements Factory<WebViewAssetLoader.AssetsPathHandler> {
  private final Provider<Context> contextProvider;

  public WebViewSingletonModule_Companion_ProvidesAssetsPathHandlerFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WebViewAssetLoader.AssetsPathHandler get() {
    // The Context is fetched on every call, and each call yields whatever handler the companion
    // method returns.
    return providesAssetsPathHandler(contextProvider.get());
  }

  public static WebViewSingletonModule_Companion_ProvidesAssetsPathHandlerFactory create(
      Provider<Context> contextProvider) {
    return new WebViewSingletonModule_Companion_ProvidesAssetsPathHandlerFactory(contextProvider);
  }

  public static WebViewAssetLoader.AssetsPathHandler providesAssetsPathHandler(Context context) {
    // Calls go through the Kotlin companion object; a null handler throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(WebViewSingletonModule.Companion.providesAssetsPathHandler(context));
  }
}
