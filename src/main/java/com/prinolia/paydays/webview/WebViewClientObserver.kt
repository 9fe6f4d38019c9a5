/*
 * Callback notified when a web view's render process ends, returning whether it handled it.
 */
package com.prinolia.paydays.webview

import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView

interface WebViewClientObserver {
    fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail?): Boolean
}
