/*
 * Adds UnzipWorker_AssistedFactory to the multibound map of WorkerAssistedFactory entries, keyed
 * by UnzipWorker's fully qualified class name, so the factory can be found when that worker class
 * is requested.
 */
package com.prinolia.paydays.downloader;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface UnzipWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.prinolia.paydays.downloader.UnzipWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(UnzipWorker_AssistedFactory factory);
}
