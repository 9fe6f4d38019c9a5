/*
 * Base WebViewClient that passes loss of the render process to an optional observer.
 */
package com.prinolia.paydays.webview

import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView
import android.webkit.WebViewClient

open class ObservableWebViewClient : WebViewClient(), ObservableWebViewClientInterface {
    override var observer: WebViewClientObserver? = null

    override fun onRenderProcessGone(
        view: WebView,
        detail: RenderProcessGoneDetail?,
    ): Boolean {
        // With no observer this returns false, meaning the loss is not handled, so the system ends
        // the app process.
        return observer?.onRenderProcessGone(view, detail) ?: false
    }
}
