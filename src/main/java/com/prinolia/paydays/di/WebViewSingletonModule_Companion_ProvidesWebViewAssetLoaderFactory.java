/*
 * Assembles the WebViewAssetLoader from a main path handler and a resources path handler by
 * handing both to the WebViewSingletonModule companion method. The main handler is requested as
 * the general PathHandler type, so whichever binding the graph maps to that type is used here. get
 * resolves both providers on each call, and the static helper checks the result for null.
 */
package com.prinolia.paydays.di;

import androidx.webkit.WebViewAssetLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WebViewSingletonModule_Companion_ProvidesWebViewAssetLoaderFactory implements Factory<WebViewAssetLoader> {
  private final Provider<WebViewAssetLoader.PathHandler> mainPathHandlerProvider;

  private final Provider<WebViewAssetLoader.ResourcesPathHandler> resourcesPathHandlerProvider;

  public WebViewSingletonModule_Companion_ProvidesWebViewAssetLoaderFactory(
      Provider<WebViewAssetLoader.PathHandler> mainPathHandlerProvider,
      Provider<WebViewAssetLoader.ResourcesPathHandler> resourcesPathHandlerProvider) {
    this.mainPathHandlerProvider = mainPathHandlerProvider;
    this.resourcesPathHandlerProvider = resourcesPathHandlerProvider;
  }

  @Override
  public WebViewAssetLoader get() {
    // Both providers are asked in argument order, main handler first, before the module method
    // runs.
    return providesWebViewAssetLoader(mainPathHandlerProvider.get(), resourcesPathHandlerProvider.get());
  }

  public static WebViewSingletonModule_Companion_ProvidesWebViewAssetLoaderFactory create(
      Provider<WebViewAssetLoader.PathHandler> mainPathHandlerProvider,
      Provider<WebViewAssetLoader.ResourcesPathHandler> resourcesPathHandlerProvider) {
    return new WebViewSingletonModule_Companion_ProvidesWebViewAssetLoaderFactory(mainPathHandlerProvider, resourcesPathHandlerProvider);
  }

  public static WebViewAssetLoader providesWebViewAssetLoader(WebViewAssetLoader.PathHandler mainPathHandler,
      WebViewAssetLoader.ResourcesPathHandler resourcesPathHandler) {
    // Fails with a NullPointerException if the module method returns no loader.
    return Preconditions.checkNotNullFromProvides(WebViewSingletonModule.Companion.providesWebViewAssetLoader(mainPathHandler, resourcesPathHandler));
  }
}
