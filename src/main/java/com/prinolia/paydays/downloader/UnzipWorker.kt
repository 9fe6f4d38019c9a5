/*
 * A WorkManager coroutine worker that checks a cached zip file against an expected checksum and
 * then extracts it. Its input comes from `data()`, and `doWork` reads those three keys back.
 * `PathProvider.cachePath` resolves the zip name to a full path. A failed validation or extraction
 * turns into a failed `Result` carrying the exception message, the stack trace and the invalid-zip
 * cause code. `getForegroundInfo` supplies the notification used when the work runs in the
 * foreground.
 */
package com.prinolia.paydays.downloader

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.prinolia.paydays.errorreporter.ErrorReporter
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.io.File
import java.io.FileInputStream

/**
 * Validates the checksum of a zip file and unzips its content.
 */
class UnzipWorker @AssistedInject constructor(
    @Assisted private val context: Context,
    @Assisted workerParameters: WorkerParameters,
    private val downloadNotificationLauncher: DownloadNotificationLauncher,
    private val unzipper: Unzipper,
    private val checksumEvaluator: ChecksumEvaluator,
    private val pathProvider: PathProvider,
    private val errorReporter: ErrorReporter
) : CoroutineWorker(context, workerParameters) {

    /**
     * Every run uses the same notification id, paired with a freshly created notification.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo =
        ForegroundInfo(
            NOTIFICATION_ID,
            downloadNotificationLauncher.createNotification(),
        )

    override suspend fun doWork(): Result {
        // These checks sit outside the try. A missing key therefore throws
        // `IllegalArgumentException` out of `doWork` instead of producing the failure data below.
        // `data()` always sets all three keys.
        val zipFile = requireNotNull(inputData.getString(KEY_ZIP_FILE_NAME))
        val directoryName =
            requireNotNull(inputData.getString(KEY_DESTINATION_DIRECTORY_NAME))
        val zipChecksum =
            requireNotNull(inputData.getString(KEY_ZIP_FILE_CHECKSUM))

        return try {
            // Validation runs first, so `unzip` only sees a file whose checksum matched. A
            // mismatch throws `IllegalStateException` and lands in the catch.
            validateChecksum(zipFileName = zipFile, expectedChecksum = zipChecksum)
            unzipper.unzip(
                zipFileName = zipFile,
                relativeDestinationDirectoryName = directoryName,
            )
            Result.success()
        } catch (exception: Exception) {
            Log.e(TAG, "Unzipping failed.", exception)
            errorReporter.reportError(exception)
            // A null exception message is stored as an empty string. Each stack frame is stored as
            // one string in an array.
            Result.failure(
                Data.Builder().putAll(
                    mapOf(
                        "exceptionMessage" to (exception.message ?: ""),
                        "exceptionStackTrace" to exception.stackTrace.map { it.toString() }
                            .toTypedArray(),
                        UpdateStatusData.UPDATE_ERROR_CAUSE_KEY to UpdateStatusData.ERROR_INVALID_ZIP
                    )
                ).build()
            )
        }
    }

    /**
     * Resolves the zip name to a cache path and hashes its contents. The comparison is exact
     * string equality, so the expected value must match the evaluator's format, including letter
     * case.
     */
    private fun validateChecksum(
        zipFileName: String,
        expectedChecksum: String,
    ) {
        val path = pathProvider.cachePath(zipFileName).also {
            Log.d(TAG, "Zip file path: $it")
        }
        val zipFile = File(path)

        val checksum = checksumEvaluator.checksum(
            input = FileInputStream(zipFile),
        )

        check(checksum == expectedChecksum) {
            "Unexpected checksum.\nExpected: $expectedChecksum\nWas: $checksum"
        }
    }

    companion object {

        private const val NOTIFICATION_ID = 1337

        private const val KEY_ZIP_FILE_NAME = "zipFile"
        private const val KEY_ZIP_FILE_CHECKSUM = "zipChecksum"
        private const val KEY_DESTINATION_DIRECTORY_NAME = "directoryName"

        private const val TAG = "UnzipWorker"

        /**
         * Builds the worker's input. The keys are private, so callers must go through this
         * function for `doWork` to find its values.
         */
        fun data(
            zipFileName: String,
            destinationDirectoryName: String,
            zipFileChecksum: String,
        ) = Data.Builder()
            .putString(KEY_ZIP_FILE_NAME, zipFileName)
            .putString(KEY_DESTINATION_DIRECTORY_NAME, destinationDirectoryName)
            .putString(KEY_ZIP_FILE_CHECKSUM, zipFileChecksum)
            .build()
    }
}
