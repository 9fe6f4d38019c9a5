/*
 * Supplies an UpdateChecker built from four dependencies: the installed-version repository, a
 * network connection checker, the update service and a PathProvider. get() resolves each one from
 * its Provider at call time and passes them in that order to UpdateModule's providesUpdateChecker.
 * create() and the static provides method give two entry points, one taking Providers and one
 * taking ready instances.
 */
package com.prinolia.paydays.di;

import com.prinolia.paydays.downloader.PathProvider;
import com.prinolia.paydays.hardware.NetworkConnectionChecker;
import com.prinolia.paydays.updatechecker.UpdateChecker;
import com.prinolia.paydays.updatechecker.UpdateService;
import com.prinolia.paydays.webview.CurrentInstalledVersionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UpdateModule_ProvidesUpdateCheckerFactory implements Factory<UpdateChecker> {
  /**
   * The four Providers are held unresolved; nothing is fetched until get() runs, so building this
   * factory creates no dependency.
   */
  private final Provider<CurrentInstalledVersionRepository> currentInstalledVersionRepositoryProvider;

  private final Provider<NetworkConnectionChecker> networkConnectionCheckerProvider;

  private final Provider<UpdateService> updateServiceProvider;

  private final Provider<PathProvider> pathProvider;

  public UpdateModule_ProvidesUpdateCheckerFactory(
      Provider<CurrentInstalledVersionRepository> currentInstalledVersionRepositoryProvider,
      Provider<NetworkConnectionChecker> networkConnectionCheckerProvider,
      Provider<UpdateService> updateServiceProvider, Provider<PathProvider> pathProvider) {
    this.currentInstalledVersionRepositoryProvider = currentInstalledVersionRepositoryProvider;
    this.networkConnectionCheckerProvider = networkConnectionCheckerProvider;
    this.updateServiceProvider = updateServiceProvider;
    this.pathProvider = pathProvider;
  }

  @Override
  public UpdateChecker get() {
    // Arguments are evaluated left to right, so the repository is resolved first and the
    // PathProvider last; a Provider that throws stops the rest from being fetched.
    return providesUpdateChecker(currentInstalledVersionRepositoryProvider.get(), networkConnectionCheckerProvider.get(), updateServiceProvider.get(), pathProvider.get());
  }

  public static UpdateModule_ProvidesUpdateCheckerFactory create(
      Provider<CurrentInstalledVersionRepository> currentInstalledVersionRepositoryProvider,
      Provider<NetworkConnectionChecker> networkConnectionCheckerProvider,
      Provider<UpdateService> updateServiceProvider, Provider<PathProvider> pathProvider) {
    return new UpdateModule_ProvidesUpdateCheckerFactory(currentInstalledVersionRepositoryProvider, networkConnectionCheckerProvider, updateServiceProvider, pathProvider);
  }

  public static UpdateChecker providesUpdateChecker(
      CurrentInstalledVersionRepository currentInstalledVersionRepository,
      NetworkConnectionChecker networkConnectionChecker, UpdateService updateService,
      PathProvider pathProvider) {
    // A null from the module raises NullPointerException here instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(UpdateModule.INSTANCE.providesUpdateChecker(currentInstalledVersionRepository, networkConnectionChecker, updateService, pathProvider));
  }
}
