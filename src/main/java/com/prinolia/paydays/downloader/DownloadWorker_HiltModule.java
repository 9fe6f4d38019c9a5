/*
 * Registers DownloadWorker_AssistedFactory in a string-keyed map of worker factories under
 * DownloadWorker's fully qualified class name, which is the key used to find the factory for that
 * worker class.
 */
package com.prinolia.paydays.downloader;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface DownloadWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.prinolia.paydays.downloader.DownloadWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(DownloadWorker_AssistedFactory factory);
}
