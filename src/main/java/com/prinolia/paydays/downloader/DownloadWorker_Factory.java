/*
 * Builds DownloadWorker objects by combining two values known only when a worker starts, the
 * Context and WorkerParameters, with five dependencies drawn from injected providers. get resolves
 * each provider once per call and passes everything to newInstance, which calls the DownloadWorker
 * constructor in a fixed argument order. The forwarding factories in this package delegate here.
 * It has no no-argument get, so it is not a Factory itself.
 */
package com.prinolia.paydays.downloader;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.prinolia.paydays.hardware.FreeStorageSpaceChecker;
import com.prinolia.paydays.hardware.NetworkConnectionChecker;

import javax.inject.Provider;

public final class DownloadWorker_Factory {
  /**
   * Providers for the notification launcher, the network and storage checkers, the downloader and
   * the status emitter are held here and only resolved inside get.
   */
  private final Provider<DownloadNotificationLauncher> downloadNotificationLauncherProvider;

  private final Provider<NetworkConnectionChecker> networkConnectionCheckerProvider;

  private final Provider<FreeStorageSpaceChecker> freeStorageSpaceCheckerProvider;

  private final Provider<FileDownloader> fileDownloaderProvider;

  private final Provider<UpdateStatusEmitter> updateStatusEmitterProvider;

  public DownloadWorker_Factory(Provider<DownloadNotificationLauncher> downloadNotificationLauncherProvider,
      Provider<NetworkConnectionChecker> networkConnectionCheckerProvider,
      Provider<FreeStorageSpaceChecker> freeStorageSpaceCheckerProvider,
      Provider<FileDownloader> fileDownloaderProvider,
      Provider<UpdateStatusEmitter> updateStatusEmitterProvider) {
    this.downloadNotificationLauncherProvider = downloadNotificationLauncherProvider;
    this.networkConnectionCheckerProvider = networkConnectionCheckerProvider;
    this.freeStorageSpaceCheckerProvider = freeStorageSpaceCheckerProvider;
    this.fileDownloaderProvider = fileDownloaderProvider;
    this.updateStatusEmitterProvider = updateStatusEmitterProvider;
  }

  public DownloadWorker get(Context appContext, WorkerParameters workerParams) {
    // Providers are asked in constructor order on every call, so each worker receives whatever
    // instances their scopes give, which may be new ones for each worker.
    return newInstance(appContext, workerParams, downloadNotificationLauncherProvider.get(), networkConnectionCheckerProvider.get(), freeStorageSpaceCheckerProvider.get(), fileDownloaderProvider.get(), updateStatusEmitterProvider.get());
  }

  public static DownloadWorker_Factory create(Provider<DownloadNotificationLauncher> downloadNotificationLauncherProvider,
      Provider<NetworkConnectionChecker> networkConnectionCheckerProvider,
      Provider<FreeStorageSpaceChecker> freeStorageSpaceCheckerProvider,
      Provider<FileDownloader> fileDownloaderProvider,
      Provider<UpdateStatusEmitter> updateStatusEmitterProvider) {
    return new DownloadWorker_Factory(downloadNotificationLauncherProvider, networkConnectionCheckerProvider, freeStorageSpaceCheckerProvider, fileDownloaderProvider, updateStatusEmitterProvider);
  }

  /**
   * Static so that callers holding ready instances can build a worker without providers; the
   * argument order must match the DownloadWorker constructor.
   */
  public static DownloadWorker newInstance(Context appContext, WorkerParameters workerParams,
      DownloadNotificationLauncher downloadNotificationLauncher,
      NetworkConnectionChecker networkConnectionChecker,
      FreeStorageSpaceChecker freeStorageSpaceChecker, FileDownloader fileDownloader,
      UpdateStatusEmitter updateStatusEmitter) {
    return new DownloadWorker(appContext, workerParams, downloadNotificationLauncher, networkConnectionChecker, freeStorageSpaceChecker, fileDownloader, updateStatusEmitter);
  }
}
