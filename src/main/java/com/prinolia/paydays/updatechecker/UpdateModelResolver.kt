/*
 * Parses the update service's JSON into an UpdateModel holding an optional app version and an
 * optional wrapper version. The app part is kept only when it is newer than the installed version
 * and the installed version isn't locked; the wrapper part is taken as given.
 */
package com.prinolia.paydays.updatechecker

import com.prinolia.paydays.updatechecker.model.AppVersionModel
import com.prinolia.paydays.updatechecker.model.UpdateModel
import com.prinolia.paydays.updatechecker.model.WrapperVersionModel
import com.prinolia.paydays.webview.CurrentInstalledVersionRepository

import net.swiftzer.semver.SemVer

import org.json.JSONObject

class UpdateModelResolver(
  private val currentInstalledVersionRepository: CurrentInstalledVersionRepository,
  private val jsonObjectProvider: (jsonString: String) -> JSONObject = { JSONObject(it) }
) {

  fun toUpdateModel(json: String, installedAppVersion: String?) =
      jsonObjectProvider(json).run {
        UpdateModel(appVersion(this, installedAppVersion), wrapperVersion(this))
      }

  private fun response(json: JSONObject) = json.optJSONObject("data")

  private fun appVersion(json: JSONObject, installedAppVersion: String?): AppVersionModel? {
    val app = json.optJSONObject("app") ?: return null

    val currentInstalledVersionIsLocked = currentInstalledVersionRepository.isLocked
    if (currentInstalledVersionIsLocked) return null

    return if (app.length() == 0) null else {
      val version = app.getString("version")
      // A null installed version counts as 0.0.0, so any valid version is newer. An unparseable
      // version drops the app part, while a missing key read with getString throws JSONException.
      val hasUpdate = try { SemVer.parse(version) > SemVer.parse(installedAppVersion ?: "0.0.0") } catch(e: IllegalArgumentException) { return null }
      if (!hasUpdate) null else AppVersionModel(version, app.optBoolean("required"), app.getString("url"), app.getString("checksum"))
    }
  }

  private fun wrapperVersion(json: JSONObject) =
    json.optJSONObject("wrapper")
      ?.run {
        // No version comparison happens here, and optBoolean reads a missing required flag as
        // false.
        if (length() == 0) null else WrapperVersionModel(getString("version"), optBoolean("required"), getString("url"), optString("required_reason"))
      }
}
