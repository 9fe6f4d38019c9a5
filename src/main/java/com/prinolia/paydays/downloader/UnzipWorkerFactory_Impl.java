/*
 * Implements UnzipWorkerFactory by handing the Context and WorkerParameters to
 * UnzipWorker_Factory, which adds the injected dependencies and builds the UnzipWorker.
 */
package com.prinolia.paydays.downloader;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class UnzipWorkerFactory_Impl implements UnzipWorkerFactory {
  private final UnzipWorker_Factory delegateFactory;

  UnzipWorkerFactory_Impl(UnzipWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public UnzipWorker create(Context appContext, WorkerParameters workerParams) {
    return delegateFactory.get(appContext, workerParams);
  }

  /**
   * Returns a provider fixed to one new instance; createFactoryProvider differs only in the
   * Provider type it returns.
   */
  public static Provider<UnzipWorkerFactory> create(UnzipWorker_Factory delegateFactory) {
    return InstanceFactory.create(new UnzipWorkerFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<UnzipWorkerFactory> createFactoryProvider(
      UnzipWorker_Factory delegateFactory) {
    return InstanceFactory.create(new UnzipWorkerFactory_Impl(delegateFactory));
  }
}
