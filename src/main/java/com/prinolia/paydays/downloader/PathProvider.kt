/*
 * Builds absolute path strings for cached files and for a versions folder under the app's
 * no-backup files directory.
 */
package com.prinolia.paydays.downloader

import android.content.Context
import java.io.File

interface PathProvider {

    fun cachePath(fileName: String): String

    fun localVersionStorePath(): String

    fun localVersionStorePath(fileName: String): String

    /**
     * Creates a new path provider.
     */
    class Default(
        private val context: Context,
    ) : PathProvider {

        override fun cachePath(fileName: String): String {
            return "${context.cacheDir}${File.separator}$fileName"
        }

        override fun localVersionStorePath(): String {
            return "${context.noBackupFilesDir}${File.separator}versions"
        }

        /**
         * For example, if `noBackupFilesDir` is /x/no_backup, then v1 maps to
         * /x/no_backup/versions/v1. The folder is not created here.
         */
        override fun localVersionStorePath(fileName: String): String {
            return "${localVersionStorePath()}${File.separator}$fileName"
        }
    }
}
