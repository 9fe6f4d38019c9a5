/*
 * Supplies the CurrentInstalledVersionRepository from SharedPreferences and a PathProvider. get()
 * fetches both from their Providers and passes them to UpdateSingletonModule's
 * providesCurrentInstalledVersionRepository. The factory keeps no instance, so any sharing of a
 * single repository has to come from the code that wraps this factory.
 */
package com.prinolia.paydays.di;

import android.content.SharedPreferences;

import com.prinolia.paydays.downloader.PathProvider;
import com.prinolia.paydays.webview.CurrentInstalledVersionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UpdateSingletonModule_ProvidesCurrentInstalledVersionRepositoryFactory implements Factory<CurrentInstalledVersionRepository> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<PathProvider> pathProvider;

  public UpdateSingletonModule_ProvidesCurrentInstalledVersionRepositoryFactory(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<PathProvider> pathProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.pathProvider = pathProvider;
  }

  @Override
  public CurrentInstalledVersionRepository get() {
    // SharedPreferences is fetched before the PathProvider; each call produces whatever the module
    // returns, not a stored copy.
    return providesCurrentInstalledVersionRepository(sharedPreferencesProvider.get(), pathProvider.get());
  }

  public static UpdateSingletonModule_ProvidesCurrentInstalledVersionRepositoryFactory create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<PathProvider> pathProvider) {
    return new UpdateSingletonModule_ProvidesCurrentInstalledVersionRepositoryFactory(sharedPreferencesProvider, pathProvider);
  }

  public static CurrentInstalledVersionRepository providesCurrentInstalledVersionRepository(
      SharedPreferences sharedPreferences, PathProvider pathProvider) {
    // A null repository from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(UpdateSingletonModule.INSTANCE.providesCurrentInstalledVersionRepository(sharedPreferences, pathProvider));
  }
}
