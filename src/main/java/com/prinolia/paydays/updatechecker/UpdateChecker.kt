/*
 * Tracks app versions stored on disk and asks the update service for newer ones. Disk entries
 * under the path provider's directory are named by semantic version and compared with the
 * repository's installed version, either to detect a newer pending one or to delete older ones.
 * checkVersion requests the latest versions only while online, then maps the model to one
 * AppUpdateDetails outcome or calls onError.
 */
package com.prinolia.paydays.updatechecker

import com.prinolia.paydays.Logger
import com.prinolia.paydays.tagLogger
import com.prinolia.paydays.downloader.PathProvider
import com.prinolia.paydays.hardware.NetworkConnectionChecker
import com.prinolia.paydays.updatechecker.model.UpdateModel
import com.prinolia.paydays.webview.CurrentInstalledVersionRepository

import java.io.File

import kotlinx.coroutines.runBlocking

import net.swiftzer.semver.SemVer

class UpdateChecker(
  private val currentInstalledVersionRepository: CurrentInstalledVersionRepository,
  internal val networkConnectionChecker: NetworkConnectionChecker,
  private val updateService: UpdateService,
  private val pathProvider: PathProvider,
  private val logger: Logger = tagLogger(TAG)
) {

  companion object {
    private const val TAG = "UpdateChecker"
  }

  /**
   * Returns true at the first entry named above the installed version: for installed 1.2.0,
   * entries 1.1.0 and 1.3.0 give true. A missing directory makes listFiles null, so the result is
   * false.
   */
  val hasPendingVersion: Boolean
    get() {
      val currentVersion = currentInstalledVersionRepository.currentVersion
      val path = File(pathProvider.localVersionStorePath())
      val oldVersion = SemVer.parse(currentVersion)
      path.listFiles()?.forEach { file ->
        if (SemVer.parse(file.name) > oldVersion) {
          return true;
        }
      }

      return false;
    }

    fun checkVersion(onVersion: (AppUpdateDetails) -> Unit, onError: (isNetworkAvailable: Boolean) -> Unit) {
    val currentVersion = currentInstalledVersionRepository.currentVersion
    // Here onError(false) means the device was offline before any request was sent.
    runBlocking {
      if (networkConnectionChecker.isNetworkAvailable) {
        fetchLatestVersion(currentVersion, onVersion, onError)
      } else {
        onError(false)
      }
    }
  }

  fun clearOldVersion() {
      val currentVersion = currentInstalledVersionRepository.currentVersion
      val path = File(pathProvider.localVersionStorePath())
      val currentVersionSemVer = SemVer.parse(currentVersion)
      // Deletes only entries strictly older than installed: for 1.2.0, 1.1.0 goes while 1.2.0 and
      // 1.3.0 stay; deleteRecursively also removes directory contents.
      path.listFiles()?.forEach { file ->
        if (currentVersionSemVer > SemVer.parse(file.name)) {
          val version = file.name;
          if (file.deleteRecursively()) {
            logger.debug("Successfully deleted file $version");
          } else {
            logger.debug("Failed to delete file $version");
          }
        }
      }
  }

  private fun fetchLatestVersion(installedVersion: String, onVersion: (AppUpdateDetails) -> Unit, onError: (isNetworkAvailable: Boolean) -> Unit) {
    updateService.latestVersions(
        installedVersion,
        onSuccess = {
            onVersion(appUpdateDetails(it))
        },
        onFailure = {
            onError(networkConnectionChecker.isNetworkAvailable)
        }
    )
  }

  internal fun appUpdateDetails(update: UpdateModel): AppUpdateDetails {
    // A required wrapper update wins over any app update, and a non-required wrapper is ignored:
    // wrapper required=false with app version 2.1.0 yields AppUpdateAvailable.
    return if (update.wrapper?.required == true) {
        AppUpdateDetails.WrapperUpdateAvailable(update.wrapper.version, true, update.wrapper.url)
    } else {
        val app = update.app
        val version = app?.version
        if (app != null && version != null) {
            AppUpdateDetails.AppUpdateAvailable(version, app.required, app.zipFileUrl, app.zipFileChecksum)
        } else {
            AppUpdateDetails.NoDownloadableUpdate
        }
    }
  }
}
