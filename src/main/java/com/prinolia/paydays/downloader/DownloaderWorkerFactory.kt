package com.prinolia.paydays.downloader

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import javax.inject.Inject

/**
 * A factory for providing [DownloadWorker]s and unzip workers.
 */
class DownloaderWorkerFactory @Inject constructor(
  private val downloadWorkerFactory: DownloadWorkerFactory,
  private val unzipWorkerFactory: UnzipWorkerFactory,
) : WorkerFactory() {

  /**
   * workerClassName is matched against the workers' fully qualified class names, as WorkManager
   * passes them. Any other name throws instead of returning null.
   */
  override fun createWorker(
    appContext: Context,
    workerClassName: String,
    workerParameters: WorkerParameters,
  ): ListenableWorker =
    when (workerClassName) {
      DownloadWorker::class.java.name -> downloadWorkerFactory.create(appContext, workerParameters)
      UnzipWorker::class.java.name -> unzipWorkerFactory.create(appContext, workerParameters)
      else -> throw IllegalArgumentException("$workerClassName is not a known worker.")
    }
}
