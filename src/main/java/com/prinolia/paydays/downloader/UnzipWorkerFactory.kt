package com.prinolia.paydays.downloader

import android.content.Context
import androidx.work.WorkerParameters
import dagger.assisted.AssistedFactory

/**
 * A factory class for creating instances of [UnzipWorker].
 */
@AssistedFactory
interface UnzipWorkerFactory {

    /**
     * Creates a new [UnzipWorker].
     *
     * @param context The context.
     * @param workerParameters The parameters of the worker.
     * @return The created [UnzipWorker].
     */
    fun create(context: Context, workerParameters: WorkerParameters): UnzipWorker
}
