/*
 * Launches MainActivity as the host does and checks what a user would meet: the WebView pointed at
 * the local index page, every bridge interface registered under its underscore name, the page
 * served with the injected script, and the splash staying until the page finishes loading.
 */
package com.prinolia.paydays

import android.view.View
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app as its host does and prints what a person would see. The README's start command
 * runs this test alone.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * The filter below keeps this list's order, so the equality fails only when a name is missing.
     */
    private val interfaces = listOf(
        "StatusBar", "InAppBrowser", "FileExporter", "Deeplink", "BiometricAuthentication",
        "PushNotification", "SecureStore", "Camera", "LaunchReview", "CopyToClipBoard",
        "HapticFeedback", "RemoteArtifacts", "Branch", "Ixsafen",
    )

    @Test
    fun startsAndServesTheWebApp() {
        val activity = launchMain().get()
        val webView = activity.findViewById<WebView>(R.id.main_webview)
        val splash = activity.findViewById<View>(R.id.main_splash)

        println("Loaded URL: ${shadowOf(webView).lastLoadedUrl}")
        assertEquals("https://localhost/index.html", shadowOf(webView).lastLoadedUrl)
        val registered = interfaces.filter { shadowOf(webView).getJavascriptInterface("_$it") != null }
        println("Interfaces: ${registered.joinToString { "_$it" }}")
        assertEquals(interfaces, registered)
        println("Splash before the page finished: ${splash.visibility == View.VISIBLE}")
        assertEquals(View.VISIBLE, splash.visibility)

        // Asks the app's WebViewClient directly, as the engine would, for the page it serves.
        val page = webView.served("https://localhost/index.html")
        assertNotNull(page)
        println("index.html as served:\n${page!!.take(600)}")
        assertTrue(page.contains("<script type=\"text/javascript\">window.wagestream={"))

        // finishPage reports progress 100 and calls onPageFinished, and that is what must hide the
        // splash.
        webView.finishPage()
        println("Splash after the page finished: ${splash.visibility == View.VISIBLE}")
        assertEquals(View.GONE, splash.visibility)
    }
}
