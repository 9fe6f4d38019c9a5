/*
 * Implements the assisted factory for UnzipWorker by forwarding the Context and WorkerParameters
 * to UnzipWorker_Factory.get. This is the type that the worker map binds for UnzipWorker.
 */
package com.prinolia.paydays.downloader;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class UnzipWorker_AssistedFactory_Impl implements UnzipWorker_AssistedFactory {
  private final UnzipWorker_Factory delegateFactory;

  UnzipWorker_AssistedFactory_Impl(UnzipWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public UnzipWorker create(Context appContext, WorkerParameters workerParams) {
    return delegateFactory.get(appContext, workerParams);
  }

  /**
   * Each static builder wraps one instance, so all gets on the returned provider share it.
   */
  public static Provider<UnzipWorker_AssistedFactory> create(UnzipWorker_Factory delegateFactory) {
    return InstanceFactory.create(new UnzipWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<UnzipWorker_AssistedFactory> createFactoryProvider(
      UnzipWorker_Factory delegateFactory) {
    return InstanceFactory.create(new UnzipWorker_AssistedFactory_Impl(delegateFactory));
  }
}
