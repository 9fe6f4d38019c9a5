/*
 * Describes an app release: its version, a required flag, and the zip URL and checksum, each
 * defaulting to empty or false.
 */
package com.prinolia.paydays.updatechecker.model

data class AppVersionModel(
    val version: String = "",
    val required: Boolean = false,
    val zipFileUrl: String = "",
    val zipFileChecksum: String = ""
)
