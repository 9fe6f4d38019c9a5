/*
 * Configures a web view in one pass: it applies settings, attaches the client and chrome client,
 * registers plugin script interfaces and finally wires the observer into the client. The client
 * type is chosen from the installed WebView package's major version. Both the client and the
 * plugins are resolved lazily, so neither is created until initialize runs.
 */
package com.prinolia.paydays.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.webkit.WebViewCompat
import com.prinolia.paydays.plugins.Plugin

@SuppressLint("SetJavaScriptEnabled")
class WebViewInitializer(
    private val activity: Activity,
    private val observer: WebViewClientObserver,
    private val lazyWebViewClient: dagger.Lazy<ObservableWebViewClient>,
    private val lazyWebViewClientCompat: dagger.Lazy<ObservableWebViewClientCompat>,
    private val lazyPlugins: dagger.Lazy<Collection<Plugin>>,
    private val webChromeClient: WebChromeClient
) {
    private val webViewClient by lazy {
        val version = WebViewCompat.getCurrentWebViewPackage(activity)?.versionName
        if (supportsCompatibleVersion(version)) {
            lazyWebViewClientCompat.get()
        } else {
            lazyWebViewClient.get()
        }
    }

    private val plugins: Collection<Plugin> by lazy {
        lazyPlugins.get()
    }

    fun initialize(webView: WebView) {
        with(webView.settings) {
            domStorageEnabled = true
            databaseEnabled = true
            javaScriptEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
            textZoom = 100
            cacheMode = WebSettings.LOAD_NO_CACHE
        }

        // The chosen client must be both a WebViewClient and an ObservableWebViewClientInterface,
        // or these casts throw.
        webView.webViewClient = webViewClient as WebViewClient
        webView.webChromeClient = webChromeClient

        // Plugins without a script interface are skipped, and each remaining interface is exposed
        // to page scripts under its name with a leading underscore.
        plugins.mapNotNull { it.javascriptInterface() }.forEach { plugin ->
            webView.addJavascriptInterface(plugin, "_${plugin.name}")
        }

        WebView.setWebContentsDebuggingEnabled(false)

        (webViewClient as ObservableWebViewClientInterface).observer = observer
    }

    // The compat client is used when the WebView major version is 73 or newer
    private fun supportsCompatibleVersion(version: String?): Boolean {
        if (version == null) {
            return false
        }
        // The text before the first dot is the major version. For example, 73.0 gives 73 and
        // passes, a string that starts with a dot gives blank and fails, and non-numeric text
        // fails at toIntOrNull.
        val majorVersion = version.substringBefore(".")
        if (majorVersion.isBlank()) {
            return false
        }
        val number = majorVersion.toIntOrNull()
        return number != null && number >= 73
    }
}
