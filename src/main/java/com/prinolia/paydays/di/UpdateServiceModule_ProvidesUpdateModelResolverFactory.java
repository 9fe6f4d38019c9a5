/*
 * Supplies an UpdateModelResolver built from the installed-version repository, fetched from its
 * Provider on each get() and passed to UpdateServiceModule's providesUpdateModelResolver.
 */
package com.prinolia.paydays.di;

import com.prinolia.paydays.updatechecker.UpdateModelResolver;
import com.prinolia.paydays.webview.CurrentInstalledVersionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UpdateServiceModule_ProvidesUpdateModelResolverFactory implements Factory<UpdateModelResolver> {
  private final Provider<CurrentInstalledVersionRepository> currentInstalledVersionRepositoryProvider;

  public UpdateServiceModule_ProvidesUpdateModelResolverFactory(
      Provider<CurrentInstalledVersionRepository> currentInstalledVersionRepositoryProvider) {
    this.currentInstalledVersionRepositoryProvider = currentInstalledVersionRepositoryProvider;
  }

  @Override
  public UpdateModelResolver get() {
    // No resolver is cached, so every call resolves the repository again and asks the module for a
    // resolver.
    return providesUpdateModelResolver(currentInstalledVersionRepositoryProvider.get());
  }

  public static UpdateServiceModule_ProvidesUpdateModelResolverFactory create(
      Provider<CurrentInstalledVersionRepository> currentInstalledVersionRepositoryProvider) {
    return new UpdateServiceModule_ProvidesUpdateModelResolverFactory(currentInstalledVersionRepositoryProvider);
  }

  public static UpdateModelResolver providesUpdateModelResolver(
      CurrentInstalledVersionRepository currentInstalledVersionRepository) {
    // The static entry point lets a caller that already holds a repository skip the Provider; a
    // null module result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(UpdateServiceModule.INSTANCE.providesUpdateModelResolver(currentInstalledVersionRepository));
  }
}
