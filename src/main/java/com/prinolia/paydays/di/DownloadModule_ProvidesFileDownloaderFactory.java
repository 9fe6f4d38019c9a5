/*
 * Builds a FileDownloader from a Context and an ErrorReporter by reading both providers, passing
 * the values to the shared DownloadModule instance and rejecting a null result. The factory keeps
 * only the two providers, so it caches nothing and each get() triggers a new module call.
 */
package com.prinolia.paydays.di;

import android.content.Context;

import com.prinolia.paydays.downloader.FileDownloader;
import com.prinolia.paydays.errorreporter.ErrorReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DownloadModule_ProvidesFileDownloaderFactory implements Factory<FileDownloader> {
  private final Provider<Context> contextProvider;

  private final Provider<ErrorReporter> errorReporterProvider;

  public DownloadModule_ProvidesFileDownloaderFactory(Provider<Context> contextProvider,
      Provider<ErrorReporter> errorReporterProvider) {
    this.contextProvider = contextProvider;
    this.errorReporterProvider = errorReporterProvider;
  }

  @Override
  public FileDownloader get() {
    // The Context is read before the ErrorReporter, matching the parameter order of
    // providesFileDownloader.
    return providesFileDownloader(contextProvider.get(), errorReporterProvider.get());
  }

  public static DownloadModule_ProvidesFileDownloaderFactory create(
      Provider<Context> contextProvider, Provider<ErrorReporter> errorReporterProvider) {
    return new DownloadModule_ProvidesFileDownloaderFactory(contextProvider, errorReporterProvider);
  }

  /**
   * Lets callers that already hold both values skip the providers; the null check still applies.
   */
  public static FileDownloader providesFileDownloader(Context context,
      ErrorReporter errorReporter) {
    return Preconditions.checkNotNullFromProvides(DownloadModule.INSTANCE.providesFileDownloader(context, errorReporter));
  }
}
