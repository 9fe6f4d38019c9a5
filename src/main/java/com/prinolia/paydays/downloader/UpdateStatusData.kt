/*
 * Names the status and error-cause keys and the error-cause values used for update status
 * reporting.
 */
package com.prinolia.paydays.downloader

object UpdateStatusData {
    const val UPDATE_STATUS_KEY = "status"
    const val UPDATE_ERROR_CAUSE_KEY = "error"
    const val ERROR_INVALID_ZIP = "invalid zip"
    const val ERROR_NO_NETWORK = "network error"
    const val ERROR_INSUFFICIENT_FREE_SPACE = "no space"
}
