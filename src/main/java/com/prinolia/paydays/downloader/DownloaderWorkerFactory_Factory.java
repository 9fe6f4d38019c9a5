/*
 * Creates a DownloaderWorkerFactory from a DownloadWorkerFactory and an UnzipWorkerFactory. Each
 * is taken from its provider when get runs and passed to the constructor by newInstance.
 */
package com.prinolia.paydays.downloader;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloaderWorkerFactory_Factory implements Factory<DownloaderWorkerFactory> {
  private final Provider<DownloadWorkerFactory> downloadWorkerFactoryProvider;

  private final Provider<UnzipWorkerFactory> unzipWorkerFactoryProvider;

  public DownloaderWorkerFactory_Factory(
      Provider<DownloadWorkerFactory> downloadWorkerFactoryProvider,
      Provider<UnzipWorkerFactory> unzipWorkerFactoryProvider) {
    this.downloadWorkerFactoryProvider = downloadWorkerFactoryProvider;
    this.unzipWorkerFactoryProvider = unzipWorkerFactoryProvider;
  }

  @Override
  public DownloaderWorkerFactory get() {
    // Both providers are resolved on every call, download factory first.
    return newInstance(downloadWorkerFactoryProvider.get(), unzipWorkerFactoryProvider.get());
  }

  public static DownloaderWorkerFactory_Factory create(
      Provider<DownloadWorkerFactory> downloadWorkerFactoryProvider,
      Provider<UnzipWorkerFactory> unzipWorkerFactoryProvider) {
    return new DownloaderWorkerFactory_Factory(downloadWorkerFactoryProvider, unzipWorkerFactoryProvider);
  }

  /**
   * Static path for callers that already hold both factories; it adds no checks, so nulls pass
   * straight through to the constructor.
   */
  public static DownloaderWorkerFactory newInstance(DownloadWorkerFactory downloadWorkerFactory,
      UnzipWorkerFactory unzipWorkerFactory) {
    return new DownloaderWorkerFactory(downloadWorkerFactory, unzipWorkerFactory);
  }
}
