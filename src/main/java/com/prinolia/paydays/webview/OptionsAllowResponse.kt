/*
 * Builds a fixed 200 OK plain-text response with no body, whose CORS headers admit the local
 * origin with credentials, a broad method list and the listed custom request headers.
 */
package com.prinolia.paydays.webview

import android.webkit.WebResourceResponse

object OptionsAllowResponse {

    fun build(): WebResourceResponse {
        val responseHeaders = mapOf(
            "Access-Control-Allow-Origin" to "https://localhost",
            "Access-Control-Allow-Methods" to "GET, HEAD, POST, DELETE, PUT, PATCH, OPTIONS",
            "Access-Control-Allow-Credentials" to "true",
            "Access-Control-Allow-Headers" to "Content-Type, Access-Control-Allow-Headers, X-Client-Version, Authorization, X-Device-SystemVersion, X-Device-Model, X-Device-Platform, X-Device-ID, X-Application-Id, prismic-ref, baggage, sentry-trace, X-Client-Partnership, X-HTTP-Client",
        )
        // The data stream is null, so the caller gets only the status and headers.
        return WebResourceResponse("text/plain", "UTF-8", 200, "OK", responseHeaders, null)
    }
}
