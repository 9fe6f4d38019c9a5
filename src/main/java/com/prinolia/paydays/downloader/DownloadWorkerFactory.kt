/*
 * A Hilt assisted factory that builds a DownloadWorker from the context and parameters WorkManager
 * supplies.
 */
package com.prinolia.paydays.downloader

import android.content.Context
import androidx.work.WorkerParameters
import dagger.assisted.AssistedFactory

/**
 * A factory for creating a [DownloadWorker].
 */
@AssistedFactory
interface DownloadWorkerFactory {
  fun create(context: Context, workerParameters: WorkerParameters): DownloadWorker
}
