package com.prinolia.paydays.plugins

import android.os.Handler
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.prinolia.paydays.errorreporter.ErrorReporter
import org.json.JSONObject

/**
 * Hands deep-link URLs to the page. URLs that arrive before the page calls ready() are kept and
 * sent then, in arrival order.
 */
class DeeplinkPlugin(
    private val webView: WebView,
    handlerProvider: () -> Handler,
    private val errorReporter: ErrorReporter,
) : Plugin(handlerProvider) {

    override val name: String = "Deeplink"

    private var isReady = false
    private val pendingUrls = mutableListOf<String>()

    override fun asJavascriptExpression(): String =
        """
        (function() {
            window._$name.handlers = [];
            window._$name.on = function(callback) {
                this.handlers.push(callback);
            };
            window._$name.emit = function(url) {
                this.handlers.forEach(function(callback) { callback(url); });
            };
            return window._$name;
        })()
        """.trimIndent()

    @JavascriptInterface
    fun ready() {
        val urls = synchronized(pendingUrls) {
            isReady = true
            pendingUrls.toList().also { pendingUrls.clear() }
        }
        urls.forEach(::send)
    }

    fun addUrl(url: String) {
        errorReporter.leaveBreadcrumb("Deep link: $url")
        val sendNow = synchronized(pendingUrls) {
            if (!isReady) pendingUrls.add(url)
            isReady
        }
        if (sendNow) send(url)
    }

    private fun send(url: String) {
        runOnUiThread {
            webView.evaluateJavascript("window.wagestream?.$name?.emit(${JSONObject.quote(url)})", null)
        }
    }

    override fun javascriptInterface(): DeeplinkPlugin = this
}
