/*
 * Delivers notification extras and tokens to the page by evaluating JavaScript that calls emit,
 * posted to the main thread. The WebView is held weakly. While it is missing, extras are kept in a
 * list unless marked no-cache, and sendCachedExtras sends them later, whereas tokens are dropped.
 */
package com.prinolia.paydays.plugins.pushnotification

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.WebView
import java.lang.ref.WeakReference
import java.util.Collections

private const val TAG = "PushNotification"

class WebViewSender(
 private val bundleToJsonMapper: BundleToJsonMapper
) {

    /**
     * A synchronized list; iterating it still needs its lock, which sendCachedExtras takes.
     */
    private val cachedExtras =
        Collections.synchronizedList(mutableListOf<Bundle>())

    /**
     * Weak, so the sender does not keep the WebView alive; once it is collected, extras are cached
     * as if none was set.
     */
    private var webView: WeakReference<WebView>? = null

    val isActive: Boolean
        get() = webView?.get() != null

    fun initialize(webView: WebView) {
        this.webView = WeakReference(webView)
    }

    /**
     * Sends the kept extras once the page is ready. The WebView is set by then, so sendExtras
     * delivers each bundle rather than adding it back to the list.
     */
    fun sendCachedExtras() {
        synchronized(cachedExtras) {
            if (cachedExtras.isNotEmpty()) {
                cachedExtras.forEach(this::sendExtras)
                cachedExtras.clear()
            }
        }
    }

    fun reset() {
        this.webView = null
    }

    fun sendExtras(extras: Bundle?) {
        if (extras == null) return

        // Only the string "1" stops caching; a missing or non-string value lets the bundle be
        // kept.
        val noCache = extras.getString(NO_CACHE)

        val localWebView = webView?.get()

        if (localWebView != null) {

            // Converted on the calling thread; only evaluateJavascript is posted, as WebView calls
            // belong on the main thread.
            val jsonObject = bundleToJsonMapper.toJson(extras)

            Handler(Looper.getMainLooper()).post {
                localWebView.evaluateJavascript(
                    "window.wagestream?.PushNotification?.emit('notification', $jsonObject)",
                    null
                )
            }
        } else if (noCache != "1") {

            Log.v(TAG, "sendExtras: Caching extras to send at a later time.")

            cachedExtras.add(extras)
        }
    }

    fun sendToken(token: String?) {

        if (token == null) return

        val localWebView = webView?.get()

        if (localWebView != null) {

            Handler(Looper.getMainLooper()).post {

                localWebView.evaluateJavascript(
                    "window.wagestream?.PushNotification?.emit('registration', " +
                        "{\"registrationId\": \"${token}\"})",
                    null
                )
            }
        }
    }
}
