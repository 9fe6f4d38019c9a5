/*
 * Supplies a LatestVersionAssetPathHandler to the dependency graph. It pulls an assets path
 * handler, an internal-storage path handler provider and an installed-update path provider from
 * their providers and passes them to the companion method of WebViewSingletonModule. get resolves
 * all three dependencies on each call and delegates to the static helper, which rejects a null
 * result from the module method.
 */
package com.prinolia.paydays.di;

import androidx.webkit.WebViewAssetLoader;

import com.prinolia.paydays.webview.LatestVersionAssetPathHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WebViewSingletonModule_Companion_ProvidesLatestVersionAssetPathHandlerFactory implements Factory<LatestVersionAssetPathHandler> {
  private final Provider<WebViewAssetLoader.AssetsPathHandler> assetsPathHandlerProvider;

  private final Provider<LatestVersionAssetPathHandler.InternalStoragePathHandlerProvider> internalStoragePathHandlerProvider;

  private final Provider<LatestVersionAssetPathHandler.InstalledUpdatePathProvider> installedUpdatePathProvider;

  public WebViewSingletonModule_Companion_ProvidesLatestVersionAssetPathHandlerFactory(
      Provider<WebViewAssetLoader.AssetsPathHandler> assetsPathHandlerProvider,
      Provider<LatestVersionAssetPathHandler.InternalStoragePathHandlerProvider> internalStoragePathHandlerProvider,
      Provider<LatestVersionAssetPathHandler.InstalledUpdatePathProvider> installedUpdatePathProvider) {
    this.assetsPathHandlerProvider = assetsPathHandlerProvider;
    this.internalStoragePathHandlerProvider = internalStoragePathHandlerProvider;
    this.installedUpdatePathProvider = installedUpdatePathProvider;
  }

  @Override
  public LatestVersionAssetPathHandler get() {
    // Each call asks every provider again, so whether the same instances come back depends on how
    // those bindings are scoped, not on this class.
    return providesLatestVersionAssetPathHandler(assetsPathHandlerProvider.get(), internalStoragePathHandlerProvider.get(), installedUpdatePathProvider.get());
  }

  /**
   * Static entry point for wiring this factory; it only stores the providers and resolves nothing
   * until get is called.
   */
  public static WebViewSingletonModule_Companion_ProvidesLatestVersionAssetPathHandlerFactory create(
      Provider<WebViewAssetLoader.AssetsPathHandler> assetsPathHandlerProvider,
      Provider<LatestVersionAssetPathHandler.InternalStoragePathHandlerProvider> internalStoragePathHandlerProvider,
      Provider<LatestVersionAssetPathHandler.InstalledUpdatePathProvider> installedUpdatePathProvider) {
    return new WebViewSingletonModule_Companion_ProvidesLatestVersionAssetPathHandlerFactory(assetsPathHandlerProvider, internalStoragePathHandlerProvider, installedUpdatePathProvider);
  }

  public static LatestVersionAssetPathHandler providesLatestVersionAssetPathHandler(
      WebViewAssetLoader.AssetsPathHandler assetsPathHandler,
      LatestVersionAssetPathHandler.InternalStoragePathHandlerProvider internalStoragePathHandlerProvider,
      LatestVersionAssetPathHandler.InstalledUpdatePathProvider installedUpdatePathProvider) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null handler never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(WebViewSingletonModule.Companion.providesLatestVersionAssetPathHandler(assetsPathHandler, internalStoragePathHandlerProvider, installedUpdatePathProvider));
  }
}
