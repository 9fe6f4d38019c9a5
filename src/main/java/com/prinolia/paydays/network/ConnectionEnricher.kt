/*
 * Sets request headers on an outgoing HttpURLConnection describing the device, its OS release, the
 * installed client version, the wrapper version and build constants. enrich is an extension
 * declared inside the class, so it can only be called where a ConnectionEnricher is the receiver
 * in scope. It returns the same connection so calls can be chained.
 */
package com.prinolia.paydays.network

import android.os.Build
import com.prinolia.paydays.BuildConfig
import com.prinolia.paydays.DeviceIdStore
import com.prinolia.paydays.webview.CurrentInstalledVersionRepository
import java.net.HttpURLConnection

class ConnectionEnricher(
  private val deviceIdStore: DeviceIdStore,
  private val currentInstalledVersionRepository: CurrentInstalledVersionRepository,
  private val wrapperVersionProvider: () -> String = { BuildConfig.VERSION_NAME },
) {

  fun HttpURLConnection.enrich(): HttpURLConnection {
    setOf(
      "X-Device-Id" to deviceIdStore.deviceId,
      "X-Device-Model" to deviceName(),
      "X-Device-Platform" to "android",
      "X-Device-SystemVersion" to Build.VERSION.RELEASE,
      "X-Client-Version" to currentInstalledVersionRepository.currentVersion,
      "X-Client-Wrapper-Version" to wrapperVersionProvider(),
      "X-Client-Partnership" to BuildConfig.PARTNERSHIP,
      "X-Application-Id" to BuildConfig.APPLICATION_ID
    ).forEach { (key, value) ->
      setRequestProperty(key, value)
    }

    return this
  }

  // Avoids a doubled brand name: manufacturer "nokia" with model "nokia 7" gives "Nokia 7", while
  // "samsung" with "SM-G991B" gives "Samsung SM-G991B".
  private fun deviceName(): String {
    val manufacturer = Build.MANUFACTURER
    val model = Build.MODEL
    return if (model.startsWith(manufacturer, ignoreCase = true)) {
      model.replaceFirstChar { it.uppercaseChar() }
    } else {
      "${manufacturer.replaceFirstChar { it.uppercaseChar() }} $model"
    }
  }
}
