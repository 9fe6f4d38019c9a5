/*
 * Builds a JSON analytics event and posts it to the update URL on a background coroutine, without
 * waiting for or returning the result. The URL is parsed once at construction, and an empty update
 * URL turns every log call into a no-op. log assembles the payload on the caller's thread from the
 * device id, package name, wrapper and app versions and the caller's event data. It then hands the
 * serialized string to an IO-dispatched coroutine that opens the connection, writes the body and
 * reads the response.
 */
package com.prinolia.paydays.network

import android.content.Context
import android.util.Log
import com.prinolia.paydays.BuildConfig
import com.prinolia.paydays.DeviceIdStore
import com.prinolia.paydays.webview.CurrentInstalledVersionRepository
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class AnalyticsService(
    private val applicationContext: Context,
    private val coroutineScope: CoroutineScope,
    private val deviceIdStore: DeviceIdStore,
    updateUrl: String,
    private val currentInstalledVersionRepository: CurrentInstalledVersionRepository,
    private val wrapperVersionProvider: () -> String = { BuildConfig.VERSION_NAME },
    urlProvider: (String) -> URL = ::URL
) {
    // This is null when updateUrl is empty. urlProvider is called only for a non-empty string, and
    // with the default provider a malformed string throws here, at construction.
    private val url =
        if (updateUrl.isNotEmpty()) {
            urlProvider(updateUrl)
        } else {
            null
        }

    fun log(event: String, message: String, params: Map<String, String>?) {
        if (url != null) {
            val additionalParams = mapOf(
                "environment" to "prod"
            )

            val jsonObj = JSONObject()
            jsonObj.put("user_id", JSONObject.NULL)
            jsonObj.put("employee_id", JSONObject.NULL)
            jsonObj.put("device_id", deviceIdStore.deviceId)
            // Milliseconds since the epoch, taken from the device clock at the moment log is
            // called.
            jsonObj.put("client_time", System.currentTimeMillis())
            jsonObj.put("platform", "android")
            jsonObj.put("app_id", applicationContext.packageName)

            val wrapperVersionName = wrapperVersionProvider()
            val appVersion = currentInstalledVersionRepository.currentVersion
            // Puts both versions in one string. For example, wrapper 1.4 and app 2.0 give "{ 1.4,
            // 2.0 }".
            jsonObj.put("app_version", "{ ${wrapperVersionName}, ${appVersion} }")

            jsonObj.put("event", event)
            jsonObj.put("msg", message)

            if (params != null) {
                // Map plus lets the right-hand side win on duplicate keys, so a caller's
                // environment entry is replaced by prod.
                jsonObj.put("params", JSONObject(params + additionalParams))
            } else {
                jsonObj.put("params", JSONObject(additionalParams))
            }

            // Serialized before launching, so the coroutine only carries a finished string.
            val postData: String = jsonObj.toString()

            // Fire-and-forget: log returns at once, and the request runs only as long as
            // coroutineScope stays active.
            coroutineScope.launch(Dispatchers.IO) {
                var urlConnection: HttpURLConnection? = null

                try {
                    urlConnection = url.openConnection() as HttpURLConnection
                    urlConnection.requestMethod = "POST"
                    urlConnection.setRequestProperty("Content-Type", "application/json")
                    urlConnection.setRequestProperty("Accept", "application/json")
                    urlConnection.doInput = true
                    urlConnection.doOutput = true

                    val out = OutputStreamWriter(urlConnection.outputStream)
                    out.write(postData)
                    out.flush()

                    // Reading responseCode sends the request. Any status other than 200, including
                    // other 2xx codes, is only logged.
                    val status = urlConnection.responseCode
                    if (status != 200) {
                        Log.e("HTTP_URL_CONNECTION_ERROR", status.toString())
                    } else {
                        // The body is read on the IO dispatcher; only the debug log switches to
                        // Main.
                        val response = urlConnection.inputStream.bufferedReader().use { it.readText() }
                        withContext(Dispatchers.Main) {
                            Log.d("Response :", response)
                        }
                    }
                    urlConnection.connect()
                } catch (e: Exception) {
                    // no-op, do not crash the app on analytics error...
                } finally {
                    // Runs on success, failure and cancellation alike. The reference stays null if
                    // opening or casting the connection threw.
                    urlConnection?.disconnect()
                }
            }
        }
    }

    // Adds a JSON Content-Type header to the connection and returns the same connection.
    fun HttpURLConnection.enrich() = this.apply {
        for (header in setOf("Content-Type" to "application/json")) {
            this.setRequestProperty(header.first, header.second)
        }
    }
}
