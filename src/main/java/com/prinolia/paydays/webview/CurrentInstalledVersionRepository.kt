/*
 * Tracks which web-app version is in effect, using a version string and a lock flag in
 * SharedPreferences. A stored version counts only if it is a newer SemVer than the build's
 * VERSION_NAME and its local store folder holds a "version" file. Otherwise the build version is
 * reported and getUpdatePath returns null. Both checks rerun on every read.
 */
package com.prinolia.paydays.webview

import android.content.SharedPreferences
import androidx.core.content.edit
import com.prinolia.paydays.BuildConfig
import com.prinolia.paydays.downloader.PathProvider
import java.io.File
import net.swiftzer.semver.SemVer

class CurrentInstalledVersionRepository(
    private val sharedPreferences: SharedPreferences,
    private val pathProvider: PathProvider,
) : LatestVersionAssetPathHandler.InstalledUpdatePathProvider {
    /**
     * With build 1.2.0, a stored 1.3.0 whose files exist reads as "1.3.0", while a stored 1.1.0
     * reads as "1.2.0". The setter checks nothing.
     */
    var currentVersion: String
        get() {
            val updateVersion = updateVersion
            if (hasRemoteArtifact && updateVersion != null) {
                return updateVersion
            }

            return BuildConfig.VERSION_NAME
        }
        set(value) = sharedPreferences.edit {
            putString(KEY_VERSION, value)
        }

    val isLocked: Boolean
        get() = sharedPreferences.getBoolean(KEY_IS_LOCKED, false)

    /**
     * The path is relative, in the form "<version>/<WEB_APP_FOLDER>".
     */
    override fun getUpdatePath(): String? = if (this.hasRemoteArtifact) getPath() else null

    /**
     * Read on every use, so a later set of currentVersion is seen by this instance.
     */
    private val updateVersion: String?
        get() = sharedPreferences.getString(KEY_VERSION, null)

    // The remote version is only used if it is newer than the build.
    private val hasRemoteArtifact: Boolean
        get() {
            val updateVersion = updateVersion
            if (updateVersion == null) {
                return false
            }

            val updatedVersion = SemVer.parse(updateVersion)
            val buildVersion = SemVer.parse(BuildConfig.VERSION_NAME)
            // Equal versions are not newer, so a stored 1.2.0 against build 1.2.0 gives false.
            val remoteIsNewer = buildVersion < updatedVersion

            return if (remoteIsNewer) {
                val path = getPath() ?: return false
                // The "version" file marks that the download is in place.
                File("${pathProvider.localVersionStorePath(path)}/version").exists()
            } else {
                false
            }
        }

    private fun getPath(): String? {
        return updateVersion?.let { "${it}${File.separator}${BuildConfig.WEB_APP_FOLDER}" }
    }

    /**
     * Afterwards currentVersion falls back to the build version and isLocked reads false.
     */
    fun clear() = sharedPreferences.edit {
        remove(KEY_VERSION)
        remove(KEY_IS_LOCKED)
    }

    /**
     * Only sets the flag, which isLocked reports.
     */
    fun lock() = sharedPreferences.edit {
        putBoolean(KEY_IS_LOCKED, true)
    }
}

private const val KEY_VERSION = "version"
private const val KEY_IS_LOCKED = "is_locked"
