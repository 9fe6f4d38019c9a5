/*
 * Supplies an UpdateDownloader from an activity, a WorkManager, the installed-version repository
 * and an UpdateStatusEmitter. get() resolves all four from their Providers on each call and
 * forwards them to UpdateModule's providesUpdateDownloader, checking the result for null. The
 * factory itself caches nothing, so every get() produces whatever the module returns at that
 * moment.
 */
package com.prinolia.paydays.di;

import androidx.activity.ComponentActivity;
import androidx.work.WorkManager;

import com.prinolia.paydays.downloader.UpdateDownloader;
import com.prinolia.paydays.downloader.UpdateStatusEmitter;
import com.prinolia.paydays.webview.CurrentInstalledVersionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UpdateModule_ProvidesUpdateDownloaderFactory implements Factory<UpdateDownloader> {
  /**
   * The activity is taken as a ComponentActivity, so the downloader built here receives an object
   * tied to one activity's lifetime.
   */
  private final Provider<ComponentActivity> activityProvider;

  private final Provider<WorkManager> workManagerProvider;

  private final Provider<CurrentInstalledVersionRepository> currentInstalledVersionRepositoryProvider;

  private final Provider<UpdateStatusEmitter> updateStatusEmitterProvider;

  public UpdateModule_ProvidesUpdateDownloaderFactory(
      Provider<ComponentActivity> activityProvider, Provider<WorkManager> workManagerProvider,
      Provider<CurrentInstalledVersionRepository> currentInstalledVersionRepositoryProvider,
      Provider<UpdateStatusEmitter> updateStatusEmitterProvider) {
    this.activityProvider = activityProvider;
    this.workManagerProvider = workManagerProvider;
    this.currentInstalledVersionRepositoryProvider = currentInstalledVersionRepositoryProvider;
    this.updateStatusEmitterProvider = updateStatusEmitterProvider;
  }

  @Override
  public UpdateDownloader get() {
    // Each call fetches fresh values from all four Providers, in parameter order, before invoking
    // the module.
    return providesUpdateDownloader(activityProvider.get(), workManagerProvider.get(), currentInstalledVersionRepositoryProvider.get(), updateStatusEmitterProvider.get());
  }

  public static UpdateModule_ProvidesUpdateDownloaderFactory create(
      Provider<ComponentActivity> activityProvider, Provider<WorkManager> workManagerProvider,
      Provider<CurrentInstalledVersionRepository> currentInstalledVersionRepositoryProvider,
      Provider<UpdateStatusEmitter> updateStatusEmitterProvider) {
    // Only wraps the Providers; no dependency is fetched until get().
    return new UpdateModule_ProvidesUpdateDownloaderFactory(activityProvider, workManagerProvider, currentInstalledVersionRepositoryProvider, updateStatusEmitterProvider);
  }

  public static UpdateDownloader providesUpdateDownloader(ComponentActivity componentActivity,
      WorkManager workManager,
      CurrentInstalledVersionRepository currentInstalledVersionRepository,
      UpdateStatusEmitter updateStatusEmitter) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so a
    // non-null UpdateDownloader is the only possible result.
    return Preconditions.checkNotNullFromProvides(UpdateModule.INSTANCE.providesUpdateDownloader(componentActivity, workManager, currentInstalledVersionRepository, updateStatusEmitter));
  }
}
