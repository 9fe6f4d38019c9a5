/*
 * Rewrites a web view's resource response before it reaches the page. It sets the content type
 * from the URL extension, fills in a missing status and reason, and sends the body through the
 * script injector for index.html or the stylesheet cleaner for .css files. All other fields,
 * including encoding and headers, are carried over unchanged.
 */
package com.prinolia.paydays.webview

import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.prinolia.paydays.errorreporter.ErrorReporter

class ResponseDecorator(
    private val injector: JSInjector,
    private val cssInjector: CSSInjector,
    private val errorReporter: ErrorReporter
) {

    fun decorateResponse(
        view: WebView,
        requestUrl: String,
        response: WebResourceResponse
    ): WebResourceResponse {
        val contentType = when {
            requestUrl.endsWith(".json") -> "application/json"
            requestUrl.endsWith(".js") -> "text/javascript"
            else -> response.mimeType
        }

        // A status of zero is treated as success, so 0 becomes 200 while 404 stays 404.
        val statusCode = if (response.statusCode == 0) {
            200
        } else {
            response.statusCode
        }
        val reasonPhrase = if (response.reasonPhrase.isNullOrBlank()) {
            "OK"
        } else {
            response.reasonPhrase
        }

        val inputData = when {
            requestUrl.endsWith("index.html") -> {
                errorReporter.leaveBreadcrumb("Get index.html at $requestUrl")
                injector.getInjectedStream(response.data)
            }
            requestUrl.endsWith(".css") -> {
                cssInjector.getCleanedStream(view, response.data)
            }
            else -> {
                response.data
            }
        }

        return WebResourceResponse(
            contentType,
            response.encoding,
            statusCode,
            reasonPhrase,
            response.responseHeaders,
            inputData
        )
    }
}
