/*
 * Supplies LatestVersionAssetPathHandler's InstalledUpdatePathProvider by passing the
 * installed-version repository to the WebViewSingletonModule companion object's
 * providesInstalledUpdatePathProvider. get() resolves the repository from its Provider on each
 * call.
 */
package com.prinolia.paydays.di;

import com.prinolia.paydays.webview.CurrentInstalledVersionRepository;
import com.prinolia.paydays.webview.LatestVersionAssetPathHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WebViewSingletonModule_Companion_ProvidesInstalledUpdatePathProviderFactory implements Factory<LatestVersionAssetPathHandler.InstalledUpdatePathProvider> {
  /**
   * The repository Provider is the only dependency; no other input reaches the path provider from
   * this factory.
   */
  private final Provider<CurrentInstalledVersionRepository> currentInstalledVersionRepositoryProvider;

  public WebViewSingletonModule_Companion_ProvidesInstalledUpdatePathProviderFactory(
      Provider<CurrentInstalledVersionRepository> currentInstalledVersionRepositoryProvider) {
    this.currentInstalledVersionRepositoryProvider = currentInstalledVersionRepositoryProvider;
  }

  @Override
  public LatestVersionAssetPathHandler.InstalledUpdatePathProvider get() {
    // Each call resolves the repository again and builds a new result through the module; nothing
    // is cached here.
    return providesInstalledUpdatePathProvider(currentInstalledVersionRepositoryProvider.get());
  }

  public static WebViewSingletonModule_Companion_ProvidesInstalledUpdatePathProviderFactory create(
      Provider<CurrentInstalledVersionRepository> currentInstalledVersionRepositoryProvider) {
    return new WebViewSingletonModule_Companion_ProvidesInstalledUpdatePathProviderFactory(currentInstalledVersionRepositoryProvider);
  }

  public static LatestVersionAssetPathHandler.InstalledUpdatePathProvider providesInstalledUpdatePathProvider(
      CurrentInstalledVersionRepository currentInstalledVersionRepository) {
    // A null return from the companion method throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(WebViewSingletonModule.Companion.providesInstalledUpdatePathProvider(currentInstalledVersionRepository));
  }
}
