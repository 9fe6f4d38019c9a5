/*
 * Fetches update information from updateUrl on the IO dispatcher and hands the parsed result to
 * caller callbacks. The URL is built by urlProvider and the connection is passed through
 * ConnectionEnricher before connecting. A 200 body goes to UpdateModelResolver, and the model is
 * delivered on the main thread. Other statuses and thrown exceptions are logged through
 * errorLogger and passed to onFailure on the IO thread.
 */
package com.prinolia.paydays.updatechecker

import android.util.Log
import com.prinolia.paydays.network.ConnectionEnricher
import com.prinolia.paydays.updatechecker.model.UpdateModel
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private const val TAG = "UpdateService"

/**
 * urlProvider and errorLogger default to plain URL construction and Logcat, and can be swapped
 * out.
 */
class UpdateService(
        private val coroutineScope: CoroutineScope,
        private val connectionEnricher: ConnectionEnricher,
        private val updateUrl: String,
        private val updateModelResolver: UpdateModelResolver,
        private val urlProvider: (String) -> URL = { URL(it) },
        private val errorLogger: (String, Throwable?) -> Unit =
                { message, throwable -> Log.e(TAG, message, throwable) }
) {

    // Returns at once; the request runs in a coroutine launched on coroutineScope.
    fun latestVersions(
            installedAppVersion: String?,
            onSuccess: (UpdateModel) -> Unit,
            onFailure: (Exception) -> Unit
    ) {
        coroutineScope.launch(Dispatchers.IO) {
            var connection: HttpURLConnection? = null
            try {
                connection = urlProvider(updateUrl).openConnection() as HttpURLConnection
                // Enrichment runs before connect(), and connect() is called on whatever enrich()
                // returns.
                with(connectionEnricher) { connection.enrich() }.connect()

                // Only HTTP 200 counts as success; statuses such as 204 or 304 take the failure
                // branch.
                when (connection.responseCode) {
                    HttpURLConnection.HTTP_OK -> {
                        val responseJsonString =
                                connection.inputStream.use { stream ->
                                    stream.bufferedReader().use { it.readText() }
                                }

                        // If the resolver throws, the catch below sends that exception to
                        // onFailure.
                        val latestVersions =
                                updateModelResolver.toUpdateModel(
                                        responseJsonString,
                                        installedAppVersion
                                )

                        // Deliver the result on the main thread
                        launch(Dispatchers.Main) { onSuccess.invoke(latestVersions) }
                    }
                    else -> {
                        errorLogger(
                                "Response: HTTP " +
                                        "${connection.responseCode} ${connection.responseMessage}",
                                null
                        )
                        onFailure(
                                IOException(
                                        "Server error: " +
                                                "${connection.responseCode} ${connection.responseMessage}"
                                )
                        )
                    }
                }
            } catch (e: Exception) {
                // Catches URL, cast, network and parsing exceptions alike.
                errorLogger("Exception occurred:", e)
                onFailure(e)
            } finally {
                // connection stays null if urlProvider or the cast failed, so disconnect is
                // skipped; any disconnect error is only logged.
                kotlin.runCatching { connection?.disconnect() }.onFailure { errorLogger("Exception occurred:", it) }
            }
        }
    }
}
