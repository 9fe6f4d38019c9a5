/*
 * Handles local content like LocalContentWebViewClient, with the same navigation, interception and
 * page-finish steps, but on the androidx WebViewClientCompat base.
 */
package com.prinolia.paydays.webview

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.webkit.WebViewAssetLoader
import com.prinolia.paydays.errorreporter.ErrorReporter

class LocalContentWebViewClientCompat(
    private val assetLoader: WebViewAssetLoader,
    private val responseDecorator: ResponseDecorator,
    private val uriOverrider: UriOverrider,
    private val errorReporter: ErrorReporter,
    private val finishedNotifier: FinishedNotifier
) : ObservableWebViewClientCompat() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // Returning true keeps the WebView from loading the URL itself.
        return uriOverrider.overrideUri(view.context, request.url)
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        errorReporter.leaveBreadcrumb("Page started: $url")
        super.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView, url: String?) {
        errorReporter.leaveBreadcrumb("Page finished: $url")
        // Keep the view hidden while the page is still loading
        view.visibility =
            if (view.visibility == View.INVISIBLE && view.progress != 100) View.INVISIBLE else View.VISIBLE
        view.requestLayout()
        // Observers are called after the visibility change.
        finishedNotifier.finished()
        super.onPageFinished(view, url)
    }

    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest
    ): WebResourceResponse? {
        // Localhost preflight requests get a fixed allow response without going through the asset
        // loader.
        return if (request.url.host == "localhost" && request.method.equals(
                "OPTIONS",
                ignoreCase = true
            )
        ) {
            OptionsAllowResponse.build()
        } else {
            // Unmapped URLs yield null and load normally. Mapped ones are decorated using the
            // path, or the full URL if the path is null.
            assetLoader.shouldInterceptRequest(request.url)?.let {
                responseDecorator.decorateResponse(
                    view,
                    request.url.path ?: request.url.toString(),
                    it
                )
            }
        }
    }
}
