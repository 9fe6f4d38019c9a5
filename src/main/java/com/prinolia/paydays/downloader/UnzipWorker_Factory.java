/*
 * Builds UnzipWorker objects from the Context and WorkerParameters given at start time, plus five
 * injected dependencies: notification launcher, unzipper, checksum evaluator, path provider and
 * error reporter. get resolves those providers once per call, and newInstance passes everything to
 * the UnzipWorker constructor in its declared order.
 */
package com.prinolia.paydays.downloader;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.prinolia.paydays.errorreporter.ErrorReporter;

import javax.inject.Provider;

public final class UnzipWorker_Factory {
  private final Provider<DownloadNotificationLauncher> downloadNotificationLauncherProvider;

  private final Provider<Unzipper> unzipperProvider;

  private final Provider<ChecksumEvaluator> checksumEvaluatorProvider;

  /**
   * Holds a Provider of PathProvider despite the field name, so get calls pathProvider.get() to
   * obtain the actual PathProvider.
   */
  private final Provider<PathProvider> pathProvider;

  private final Provider<ErrorReporter> errorReporterProvider;

  public UnzipWorker_Factory(Provider<DownloadNotificationLauncher> downloadNotificationLauncherProvider,
      Provider<Unzipper> unzipperProvider,
      Provider<ChecksumEvaluator> checksumEvaluatorProvider, Provider<PathProvider> pathProvider,
      Provider<ErrorReporter> errorReporterProvider) {
    this.downloadNotificationLauncherProvider = downloadNotificationLauncherProvider;
    this.unzipperProvider = unzipperProvider;
    this.checksumEvaluatorProvider = checksumEvaluatorProvider;
    this.pathProvider = pathProvider;
    this.errorReporterProvider = errorReporterProvider;
  }

  public UnzipWorker get(Context appContext, WorkerParameters workerParams) {
    // Each call gets fresh answers from all five providers in constructor order, so two workers
    // share a dependency only if that binding is scoped.
    return newInstance(appContext, workerParams, downloadNotificationLauncherProvider.get(), unzipperProvider.get(), checksumEvaluatorProvider.get(), pathProvider.get(), errorReporterProvider.get());
  }

  public static UnzipWorker_Factory create(Provider<DownloadNotificationLauncher> downloadNotificationLauncherProvider,
      Provider<Unzipper> unzipperProvider,
      Provider<ChecksumEvaluator> checksumEvaluatorProvider, Provider<PathProvider> pathProvider,
      Provider<ErrorReporter> errorReporterProvider) {
    return new UnzipWorker_Factory(downloadNotificationLauncherProvider, unzipperProvider, checksumEvaluatorProvider, pathProvider, errorReporterProvider);
  }

  /**
   * Argument order mirrors the UnzipWorker constructor; the five dependency types all differ, so
   * two of them cannot be swapped without a compile error.
   */
  public static UnzipWorker newInstance(Context appContext, WorkerParameters workerParams,
      DownloadNotificationLauncher downloadNotificationLauncher, Unzipper unzipper,
      ChecksumEvaluator checksumEvaluator, PathProvider pathProvider,
      ErrorReporter errorReporter) {
    return new UnzipWorker(appContext, workerParams, downloadNotificationLauncher, unzipper, checksumEvaluator, pathProvider, errorReporter);
  }
}
