/*
 * Runs one download as a WorkManager job. It checks the network, runs the downloader's cleanUp,
 * checks free space and then downloads the input URL into the named output file. Status goes out
 * through UpdateStatusEmitter: an error code when the worker stops to retry, and an empty string
 * once both checks pass. Callers must build the input with data(), because doWork reads the same
 * keys.
 */
package com.prinolia.paydays.downloader

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.prinolia.paydays.hardware.FreeStorageSpaceChecker
import com.prinolia.paydays.hardware.NetworkConnectionChecker
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

/**
 * A worker responsible for downloading files.
 * The download worker checks for a working network and a good amount of free space before
 * attempting to download anything.
 *
 * If no network is found, the worker will attempt to retry later.
 */
class DownloadWorker @AssistedInject constructor(
  @Assisted private val context: Context,
  @Assisted workerParameters: WorkerParameters,
  private val downloadNotificationLauncher: DownloadNotificationLauncher,
  private val networkConnectionChecker: NetworkConnectionChecker,
  private val freeStorageSpaceChecker: FreeStorageSpaceChecker,
  private val fileDownloader: FileDownloader,
  private val updateStatusEmitter: UpdateStatusEmitter,
) : CoroutineWorker(context, workerParameters) {

  override suspend fun doWork(): Result {
    if (!networkConnectionChecker.isNetworkAvailable) {
      updateStatusEmitter.emit(UpdateStatusData.ERROR_NO_NETWORK)
      return Result.retry()
    }

    // Runs before the free-space check, so anything cleanUp releases is already gone when space is
    // measured.
    fileDownloader.cleanUp()

    if (!freeStorageSpaceChecker.hasEnoughFreeSpace()) {
      updateStatusEmitter.emit(UpdateStatusData.ERROR_INSUFFICIENT_FREE_SPACE)
      return Result.retry()
    }

    updateStatusEmitter.emit("")

    // A missing key throws IllegalArgumentException, which WorkManager treats as a failed run
    // rather than a retry.
    val downloadUrl = requireNotNull(inputData.getString(KEY_DOWNLOAD_URL))
    val outputFileName = requireNotNull(inputData.getString(KEY_OUTPUT_FILE_NAME))

    // A failed download is retried only if the network has gone away; if the network is still up,
    // the failure is final.
    return if (fileDownloader.download(url = downloadUrl, outputFileName = outputFileName)) {
      Result.success()
    } else if (!networkConnectionChecker.isNetworkAvailable) {
      updateStatusEmitter.emit(UpdateStatusData.ERROR_NO_NETWORK)
      Result.retry()
    } else {
      Result.failure()
    }
  }

  /**
   * Used when the work runs in the foreground, always with the fixed notification id 1337.
   */
  override suspend fun getForegroundInfo(): ForegroundInfo =
    ForegroundInfo(
      /* notificationId = */ 1337,
      /* notification = */ downloadNotificationLauncher.createNotification(),
    )

  companion object {
    const val TAG = "DownloadWorker"
    private const val KEY_DOWNLOAD_URL = "downloadUrl"
    private const val KEY_OUTPUT_FILE_NAME = "outputFileName"

    fun data(downloadUrl: String, outputFileName: String): Data =
      Data
        .Builder()
        .putString(KEY_DOWNLOAD_URL, downloadUrl)
        .putString(KEY_OUTPUT_FILE_NAME, outputFileName)
        .build()
  }
}
