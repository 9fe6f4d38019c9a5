/*
 * Implements DownloadWorkerFactory by forwarding the runtime Context and WorkerParameters to a
 * DownloadWorker_Factory, which supplies the remaining dependencies from its own providers.
 */
package com.prinolia.paydays.downloader;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class DownloadWorkerFactory_Impl implements DownloadWorkerFactory {
  private final DownloadWorker_Factory delegateFactory;

  DownloadWorkerFactory_Impl(DownloadWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public DownloadWorker create(Context appContext, WorkerParameters workerParams) {
    return delegateFactory.get(appContext, workerParams);
  }

  /**
   * Wraps one instance in InstanceFactory, so every get on the returned provider yields that same
   * object; createFactoryProvider does the same but returns dagger's own Provider type.
   */
  public static Provider<DownloadWorkerFactory> create(DownloadWorker_Factory delegateFactory) {
    return InstanceFactory.create(new DownloadWorkerFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<DownloadWorkerFactory> createFactoryProvider(
      DownloadWorker_Factory delegateFactory) {
    return InstanceFactory.create(new DownloadWorkerFactory_Impl(delegateFactory));
  }
}
