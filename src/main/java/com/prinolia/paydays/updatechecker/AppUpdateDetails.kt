/*
 * Models an update check's three outcomes: an app zip with checksum, a wrapper update from a store
 * link, or nothing.
 */
package com.prinolia.paydays.updatechecker

sealed class AppUpdateDetails {
    data class AppUpdateAvailable(val version: String, val isRequired: Boolean, val zipFileUrl: String, val zipFileChecksum: String): AppUpdateDetails()
    data class WrapperUpdateAvailable(val version: String, val isRequired: Boolean, val storeUri: String): AppUpdateDetails()
    object NoDownloadableUpdate: AppUpdateDetails()
}
