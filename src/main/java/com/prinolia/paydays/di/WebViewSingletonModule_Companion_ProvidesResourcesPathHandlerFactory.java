/*
 * Supplies a WebViewAssetLoader.ResourcesPathHandler built from a Context by delegating to the
 * WebViewSingletonModule companion method, reading the Context from its provider on each get.
 */
package com.prinolia.paydays.di;

import android.content.Context;

import androidx.webkit.WebViewAssetLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WebViewSingletonModule_Companion_ProvidesResourcesPathHandlerFactory implements Factory<WebViewAssetLoader.ResourcesPathHandler> {
  private final Provider<Context> contextProvider;

  public WebViewSingletonModule_Companion_ProvidesResourcesPathHandlerFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WebViewAssetLoader.ResourcesPathHandler get() {
    // No handler is cached here, so every get runs the module method again with whatever Context
    // the provider returns.
    return providesResourcesPathHandler(contextProvider.get());
  }

  public static WebViewSingletonModule_Companion_ProvidesResourcesPathHandlerFactory create(
      Provider<Context> contextProvider) {
    return new WebViewSingletonModule_Companion_ProvidesResourcesPathHandlerFactory(contextProvider);
  }

  public static WebViewAssetLoader.ResourcesPathHandler providesResourcesPathHandler(Context context) {
    // A null return from the module method becomes a NullPointerException here instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(WebViewSingletonModule.Companion.providesResourcesPathHandler(context));
  }
}
