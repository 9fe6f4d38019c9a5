/*
 * Calls the biometric bridge object directly, with biometrics enrolled or not. It checks the
 * availability JSON, the prompt shown and the script the page receives on success or failure.
 */
package com.prinolia.paydays.plugins

import android.webkit.WebView
import com.prinolia.paydays.R
import com.prinolia.paydays.launchMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BiometricAuthenticationTest {
    private val activity = launchMain().get()
    private val webView = activity.findViewById<WebView>(R.id.main_webview)
    /**
     * The bridge object the app registered on the WebView, cast to reach its native methods.
     */
    private val plugin = shadowOf(webView).getJavascriptInterface("_BiometricAuthentication") as BiometricAuthenticationPlugin

    private fun show(): String? {
        plugin.nativeShow()
        return webView.page()
    }

    @Test
    fun promptSucceeds() {
        enrolBiometrics(true)
        // Enrolled biometrics report as type "finger"; without them, as "none".
        assertEquals("{\"type\":\"finger\"}", plugin.isNativeAvailable())

        show()
        assertEquals("Biometric Login", promptShown()?.title)
        passPrompt(activity)
        assertEquals("window._BiometricAuthentication.onAuthenticated({})", shadowOf(webView).lastEvaluatedJavascript)
    }

    @Test
    fun failuresRejectWithTheirMessage() {
        enrolBiometrics(false)
        assertEquals("{\"type\":\"none\"}", plugin.isNativeAvailable())
        assertEquals("window._BiometricAuthentication.onFailedAuthentication({message:\"Could not authenticate.\"})", show())
        // Without biometrics the rejection comes at once and no prompt is shown.
        assertNull(promptShown())

        enrolBiometrics(true)
        show()
        // The prompt's error message reaches the page unchanged.
        failPrompt(7, "Too many attempts")
        assertEquals("window._BiometricAuthentication.onFailedAuthentication({message:\"Too many attempts\"})", shadowOf(webView).lastEvaluatedJavascript)
    }
}
