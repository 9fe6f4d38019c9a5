/*
 * Decides at startup whether the app may start, must wait for a required app update, or must send
 * the user to a store update, and runs the download of app updates. resolveState clears old
 * versions and, unless a version is already pending, asks UpdateChecker for update details.
 * proceedWithVersion routes the result to the caller's callbacks and hands app updates to
 * UpdateDownloader. Failed checks and failed downloads are retried after a delay or once a network
 * appears. All these paths share one attempts counter and an isChecking flag, and retries are
 * posted through the Handler that handlerProvider returns.
 */
package com.prinolia.paydays.updatechecker

import android.os.Handler
import com.prinolia.paydays.downloader.UpdateDownloader
import com.prinolia.paydays.downloader.UpdateStatus
import com.prinolia.paydays.errorreporter.ErrorReporter
import com.prinolia.paydays.hardware.ActiveNetworkConnectionExecutor

/**
 * With attempts starting at 0, retries happen at counts 0 through 4, so one resolution gets at
 * most 5 retries, shared between failed checks and failed downloads.
 */
private const val FATAL_FAILURE_RETRY_COUNT = 5
/**
 * A check is retried 5 seconds after an unreachable host or a failed download; the no-internet
 * path waits for a connection instead.
 */
private const val RETRY_DELAY_MILLISECONDS = 5000L

class UpdateOrStartResolver(
    private val updateChecker: UpdateChecker,
    private val updateDownloader: UpdateDownloader,
    private val errorReporter: ErrorReporter,
    private val handlerProvider: () -> Handler,
    private val activeNetworkConnectionExecutor: ActiveNetworkConnectionExecutor
) {

    /**
     * Only resolveState resets this, so every retry within one resolution draws on the same
     * budget, whatever failed.
     */
    private var attempts = 0
    /**
     * True while a check or an app-update download is in progress; while it is true, resolveState
     * returns at once and calls no callback.
     */
    private var isChecking = false

    fun resolveState(
        onUpToDate: () -> Unit,
        onAppUpdateRequired: () -> Unit,
        onWrapperUpdateRequired: (String?) -> Unit,
        onStatusUpdate: (UpdateStatus) -> Unit
    ) {
        if (isChecking) {
            return
        }
        attempts = 0

        updateChecker.clearOldVersion()  // Clear old versions

        if (updateChecker.hasPendingVersion) {
            onUpToDate() // In case there is a pending update, proceed to continue service.
            return
        }

        startResolveState(onUpToDate, onAppUpdateRequired, onWrapperUpdateRequired, onStatusUpdate)
    }

    private fun startResolveState(
        onUpToDate: () -> Unit,
        onAppUpdateRequired: () -> Unit,
        onWrapperUpdateRequired: (String?) -> Unit,
        onAppUpdateStatusChange: (UpdateStatus) -> Unit
    ) {
        isChecking = true
        // handleError is evaluated here, so the error lambda is built before the check starts and
        // captures the same four callbacks as the success path.
        updateChecker.checkVersion(
            { proceedWithVersion(it, onUpToDate, onAppUpdateRequired, onWrapperUpdateRequired, onAppUpdateStatusChange) },
            handleError(onUpToDate, onAppUpdateRequired, onWrapperUpdateRequired, onAppUpdateStatusChange)
        )
    }

    private fun proceedWithVersion(
        updateDetails: AppUpdateDetails?,
        onUpToDate: () -> Unit,
        onAppUpdateRequired: () -> Unit,
        onWrapperUpdateRequired: (String?) -> Unit,
        onAppUpdateStatusChange: (UpdateStatus) -> Unit
    ) {
        // Only an AppUpdateAvailable result leaves isChecking true, because the download that
        // startUpdate begins is still running; every other branch ends the check here.
        when (updateDetails) {
            null -> {
                isChecking = false
                onUpToDate()
            }
            is AppUpdateDetails.AppUpdateAvailable -> {
                if (updateDetails.isRequired) {
                    onAppUpdateRequired()
                } else {
                    onUpToDate()
                }
                // For an optional update the caller was already told to start, so the download
                // goes on in the background; for a required one, onUpToDate waits until the
                // download succeeds.
                startUpdate(updateDetails, onUpToDate, onAppUpdateRequired, onWrapperUpdateRequired, onAppUpdateStatusChange)
            }
            is AppUpdateDetails.WrapperUpdateAvailable -> {
                // An optional store update lets the app start, as an optional app update does.
                if (updateDetails.isRequired) {
                    onWrapperUpdateRequired(updateDetails.storeUri)
                } else {
                    onUpToDate()
                }
                isChecking = false
            }
            AppUpdateDetails.NoDownloadableUpdate -> {
                onUpToDate()
                isChecking = false
            }
        }
    }

    private fun handleError(
        onUpToDate: () -> Unit,
        onAppUpdateRequired: () -> Unit,
        onWrapperUpdateRequired: (String?) -> Unit,
        onAppUpdateStatusChange: (UpdateStatus) -> Unit): (Boolean) -> Unit {
        // true: internet is available but the host could not be reached
        return { isConnected ->
            isChecking = false
            // Both branches clear the status before retrying, and both fall back to onUpToDate at
            // the limit, so a check that never succeeds still lets the app start: after the fifth
            // retry fails, attempts is 5 and onUpToDate runs.
            if (isConnected) {
                onAppUpdateStatusChange(UpdateStatus.SplashNoHostConnection)
                handlerProvider().postDelayed({
                    // Clears the no-host status before the check is retried or the app starts.
                    onAppUpdateStatusChange(UpdateStatus.NoUpdate)
                    if (attempts < FATAL_FAILURE_RETRY_COUNT) {
                        attempts++
                        startResolveState(onUpToDate, onAppUpdateRequired, onWrapperUpdateRequired, onAppUpdateStatusChange)
                    } else {
                        onUpToDate()
                    }
                }, RETRY_DELAY_MILLISECONDS)
            } else {
                onAppUpdateStatusChange(UpdateStatus.SplashNoInternetConnection)
                // Retries only once a connection appears, with no timer; once the retries are used
                // up, the app starts as it does for an unreachable host.
                activeNetworkConnectionExecutor.onConnected {
                    // The onConnected callback is posted to the Handler, so the status change and
                    // the retry run on that Handler, as the delayed retry in the other branch
                    // does.
                    handlerProvider().post {
                        onAppUpdateStatusChange(UpdateStatus.NoUpdate)
                        if (attempts < FATAL_FAILURE_RETRY_COUNT) {
                            attempts++
                            startResolveState(onUpToDate, onAppUpdateRequired, onWrapperUpdateRequired, onAppUpdateStatusChange)
                        } else {
                            onUpToDate()
                        }
                    }
                }
            }
        }
    }

    private fun startUpdate(
        updateDetails: AppUpdateDetails.AppUpdateAvailable,
        onUpToDate: () -> Unit,
        onAppUpdateRequired: () -> Unit,
        onWrapperUpdateRequired: (String?) -> Unit,
        onAppUpdateStatusChange: (UpdateStatus) -> Unit) {
        // An optional update already called onUpToDate in proceedWithVersion, so on success it
        // does nothing more.
        val callbackOnSuccess: () -> Unit = if (updateDetails.isRequired) onUpToDate else { {} }
        val callbackOnAppUpdateStatusChange: (UpdateStatus) -> Unit = {
            onAppUpdateStatusChange(it)
            if (it.isError) {
                isChecking = false
                errorReporter.reportError(IllegalStateException("DownloadAndUnzip failed."))
                // Unlike a failed check, running out of retries here ends in the Fatal status
                // rather than a call to onUpToDate.
                if (attempts < FATAL_FAILURE_RETRY_COUNT) {
                    attempts++
                    // The retry gets callbackOnSuccess as its onUpToDate, so an optional update's
                    // retries don't start the app again.
                    retryUpdateFlow(
                        callbackOnSuccess,
                        onAppUpdateRequired,
                        onWrapperUpdateRequired,
                        onAppUpdateStatusChange)
                } else {
                    onAppUpdateStatusChange(UpdateStatus.Fatal)
                }
            }
        }
        updateDownloader.downloadAndUnzip(
            updateDetails.version,
            updateDetails.zipFileUrl,
            updateDetails.zipFileChecksum,
            {
                // isChecking is cleared after the callback, so it still reads true while
                // onUpToDate runs.
                callbackOnSuccess()
                isChecking = false
            },
            callbackOnAppUpdateStatusChange
        )
    }

    private fun retryUpdateFlow(
        onUpToDate: () -> Unit,
        onAppUpdateRequired: () -> Unit,
        onWrapperUpdateRequired: (String?) -> Unit,
        onAppUpdateStatusChange: (UpdateStatus) -> Unit) {
        // A retry repeats the whole version check, not only the download, so the next download
        // uses fresh update details.
        handlerProvider().postDelayed({
            updateChecker.checkVersion(
                { proceedWithVersion(it, onUpToDate, onAppUpdateRequired, onWrapperUpdateRequired, onAppUpdateStatusChange) },
                handleError(onUpToDate, onAppUpdateRequired, onWrapperUpdateRequired, onAppUpdateStatusChange)
            )
        }, RETRY_DELAY_MILLISECONDS)
    }

}
