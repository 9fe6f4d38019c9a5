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
   * workerClassName is matched against DownloadWorker.TAG and "UnzipWorker" exactly. Any other
   * name throws instead of returning null.
   */
  override fun createWorker(
    appContext: Context,
    workerClassName: String,
    workerParameters: WorkerParameters,
  ): ListenableWorker =
    when (workerClassName) {
      DownloadWorker.TAG -> downloadWorkerFactory.create(appContext, workerParameters)
      "UnzipWorker" -> unzipWorkerFactory.create(appContext, workerParameters)
      else -> throw IllegalArgumentException("$workerClassName is not a known worker.")
    }
}
