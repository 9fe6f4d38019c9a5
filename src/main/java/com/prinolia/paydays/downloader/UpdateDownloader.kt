/*
 * Schedules a two-step update, a download followed by an unzip, as one unique WorkManager chain,
 * and reports its outcome through callbacks. Both requests share a generated zip file name, so the
 * unzip step reads the file the download step wrote. The chain's WorkInfo stream drives
 * completion: when both requests succeed, the installed version is recorded and onComplete fires;
 * when either fails, onStatusUpdate gets a status decoded from the failed worker's output.
 * Separately, every value emitted by the UpdateStatusEmitter is mapped with the same decoder and
 * forwarded to onStatusUpdate.
 */
package com.prinolia.paydays.downloader

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import androidx.work.BackoffPolicy
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.prinolia.paydays.Logger
import com.prinolia.paydays.tagLogger
import com.prinolia.paydays.webview.CurrentInstalledVersionRepository
import java.util.concurrent.TimeUnit

private const val WORK_TAG = "DownloadAndUnzip"

/**
 * Interactor that schedules two workers to run consecutively.
 * The first worker downloads a file and the second extracts it
 */
class UpdateDownloader(
    private val lifecycleOwner: LifecycleOwner,
    private val workManager: WorkManager,
    private val currentInstalledVersionRepository: CurrentInstalledVersionRepository,
    private val updateStatusEmitter: UpdateStatusEmitter,
    private val logger: Logger = tagLogger(TAG),
    private val nowInMillisecondsProvider: () -> Long = System::currentTimeMillis,
    private val oneTimeWorkRequestBuilderProvider: (Class<out ListenableWorker>) -> OneTimeWorkRequest.Builder =
        OneTimeWorkRequest::Builder,
    private val downloadWorkerData: (String, String) -> Data = DownloadWorker::data,
    private val unzipWorkerData: (String, String, String) -> Data = UnzipWorker::data
) {

    fun downloadAndUnzip(
        version: String,
        downloadUrl: String,
        zipFileChecksum: String,
        onComplete: () -> Unit,
        onStatusUpdate: (UpdateStatus) -> Unit
    ) {
        // Builds the name from the current time, so a clock value of 1000 gives "temp1000.zip".
        val zipFileName = "temp${nowInMillisecondsProvider()}.zip"

        // The request runs expedited when quota allows and as normal work otherwise; linear
        // backoff makes retry delays grow in 5-second steps.
        val downloadWorkRequest = oneTimeWorkRequestBuilderProvider(DownloadWorker::class.java)
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            .setBackoffCriteria(BackoffPolicy.LINEAR, 5, TimeUnit.SECONDS)
            .setInputData(downloadWorkerData(downloadUrl, zipFileName))
            .addTag(WORK_TAG)
            .build()
        val unzipWorkRequest = oneTimeWorkRequestBuilderProvider(UnzipWorker::class.java)
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            .setInputData(unzipWorkerData(zipFileName, version, zipFileChecksum))
            .addTag(WORK_TAG)
            .build()

        // REPLACE cancels any chain still pending under the same name, and the unzip request is
        // started only after the download succeeds.
        workManager.beginUniqueWork(WORK_TAG, ExistingWorkPolicy.REPLACE, downloadWorkRequest)
            .then(unzipWorkRequest)
            .enqueue()

        // Only this call's two requests count, so an observer left from an earlier call never
        // takes a later chain's outcome as its own.
        val requestIds = setOf(downloadWorkRequest.id, unzipWorkRequest.id)
        val workInfos = workManager.getWorkInfosByTagLiveData(WORK_TAG).map { infos -> infos.filter { it.id in requestIds } }
        observeAndCallback(workInfos, version, onComplete, onStatusUpdate)

        // Removes all of this owner's observers on the status first, so repeated calls leave only
        // one forwarder.
        updateStatusEmitter.status.removeObservers(lifecycleOwner)
        updateStatusEmitter.status.observe(lifecycleOwner) {
            val status = it.toUpdateReason()
            if (status.isError) {
                logger.error("Temporarily failed upgrading to $version")
            }
            onStatusUpdate(status)
        }
    }

    private fun observeAndCallback(
        workInfos: LiveData<List< WorkInfo>>,
        version: String,
        onComplete: () -> Unit,
        onStatusUpdate: (UpdateStatus) -> Unit
    ) {
        // An anonymous object is used instead of a lambda so that this refers to the observer that
        // removeObserver must detach.
        workInfos.observe(lifecycleOwner, object : Observer<List<WorkInfo>> {
            override fun onChanged(value: List<WorkInfo>) {
                // Success needs both filtered requests to be present and SUCCEEDED; the version is
                // saved before onComplete runs.
                if (value.allStates(WorkInfo.State.SUCCEEDED)) {
                    logger.debug("Updating version to $version")
                    currentInstalledVersionRepository.currentVersion = version
                    onComplete()
                    workInfos.removeObserver(this)
                } else if (value.hasState(WorkInfo.State.FAILED)) {
                    logger.error("Failed upgrading to $version")
                    onStatusUpdate(value.updateStatus())
                    workInfos.removeObserver(this)
                }
            }
        })
    }

    /**
     * False for an empty list, so requests not yet stored, or replaced by a later call, never count
     * as success.
     */
    private fun List<WorkInfo>.allStates(state: WorkInfo.State): Boolean = isNotEmpty() && all { it.state == state }

    private fun List<WorkInfo>.hasState(state: WorkInfo.State): Boolean = any { it.state == state }
    private fun List<WorkInfo>.hasStatusUpdate(): Boolean = any { it.statusUpdate() != null }

    /**
     * With no failed request, or no cause key in its output, the value is null and decodes to
     * UnknownStatus.
     */
    private fun List<WorkInfo>.updateStatus(): UpdateStatus =
        firstOrNull { it.state == WorkInfo.State.FAILED }?.errorValue().toUpdateReason()

    /**
     * Maps the two known cause strings to their error statuses, and any other value, including
     * null, to UnknownStatus except for the one case that means no update.
     */
    private fun String?.toUpdateReason(): UpdateStatus = when (this) {
        UpdateStatusData.ERROR_INSUFFICIENT_FREE_SPACE -> UpdateStatus.InsufficientFreeSpaceError
        UpdateStatusData.ERROR_NO_NETWORK -> UpdateStatus.NoNetworkError
        "" -> UpdateStatus.NoUpdate
        else -> UpdateStatus.UnknownStatus
    }

    /**
     * Failure causes are read from a worker's final output data, not from its progress data.
     */
    private fun WorkInfo.errorValue(): String? = outputData.getString(UpdateStatusData.UPDATE_ERROR_CAUSE_KEY)
    /**
     * Reads the status key from in-flight progress data rather than from final output.
     */
    private fun WorkInfo.statusUpdate(): String? = progress.getString(UpdateStatusData.UPDATE_STATUS_KEY)

    companion object {
        private const val TAG = "UpdateDownloader"
    }
}
