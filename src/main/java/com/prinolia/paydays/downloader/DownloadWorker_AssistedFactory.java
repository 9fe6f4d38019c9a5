/*
 * Assisted factory type through which DownloadWorker instances are created at run time.
 */
package com.prinolia.paydays.downloader;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface DownloadWorker_AssistedFactory extends WorkerAssistedFactory<DownloadWorker> {
}
