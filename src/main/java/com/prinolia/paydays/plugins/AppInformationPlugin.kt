/*
 * Gives the web layer app and device metadata as a JavaScript object literal built by string
 * interpolation. Each value defaults to a build or device constant and can be overridden through
 * the constructor. appVersion is read from the repository on every call, while deviceId is read
 * from the store once, on first use, and then cached. There is no native bridge object, so the
 * page receives only this literal.
 */
package com.prinolia.paydays.plugins

import android.os.Build
import android.os.Handler
import com.prinolia.paydays.BuildConfig
import com.prinolia.paydays.DeviceIdStore
import com.prinolia.paydays.webview.CurrentInstalledVersionRepository

class AppInformationPlugin(
  private val deviceIdStore: DeviceIdStore,
  private val currentInstalledVersionRepository: CurrentInstalledVersionRepository,
  handlerProvider: () -> Handler,
  private val wrapperVersion: String = BuildConfig.VERSION_NAME,
  private val buildNumber: Int = BuildConfig.VERSION_CODE,
  private val model: String = Build.MODEL,
  private val manufacturer: String = Build.MANUFACTURER,
  private val available: Boolean = true,
  private val applicationId: String = BuildConfig.APPLICATION_ID,
  private val systemVersion: Int = Build.VERSION.SDK_INT,
  private val partnership: String = BuildConfig.PARTNERSHIP,
) : Plugin(handlerProvider) {
  override val name: String = "AppInfo"
  private val platform: String = "android"
  private val deviceId: String by lazy {
    deviceIdStore.deviceId
  }

  /**
   * Every value except available is quoted, so buildNumber and systemVersion reach JavaScript as
   * strings, for example "34" rather than 34.
   */
  override fun asJavascriptExpression(): String {
    return """
        {
            wrapperVersion: "$wrapperVersion",
            appVersion: "${currentInstalledVersionRepository.currentVersion}",
            buildNumber: "$buildNumber",
            platform: "$platform",
            deviceId: "$deviceId",
            model: "$model",
            manufacturer: "$manufacturer",
            available: $available,
            applicationId: "$applicationId",
            systemVersion: "$systemVersion",
            partnership: "$partnership"
        }
        """.trimIndent()
  }

  override fun javascriptInterface(): Plugin? {
    return null
  }
}
