/*
 * Assisted factory type through which UnzipWorker instances are created at run time.
 */
package com.prinolia.paydays.downloader;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface UnzipWorker_AssistedFactory extends WorkerAssistedFactory<UnzipWorker> {
}
