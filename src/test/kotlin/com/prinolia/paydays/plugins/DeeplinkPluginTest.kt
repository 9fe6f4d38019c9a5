/*
 * Checks that a VIEW intent's URL reaches the page through DeeplinkPlugin. The launching intent's
 * URL is held until the page calls ready(), then evaluated as a Deeplink emit script. A later
 * intent delivered to the running activity is emitted in the same way.
 */
package com.prinolia.paydays.plugins

import android.content.Intent
import android.net.Uri
import com.prinolia.paydays.MainActivity
import com.prinolia.paydays.giveDeviceId
import com.prinolia.paydays.idleUntil
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeeplinkPluginTest {
    @Test
    fun viewIntentsReachThePage() {
        giveDeviceId()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("paydays://pay/1"))
        // setup() runs the activity through its lifecycle with the link as its launching intent.
        val controller = Robolectric.buildActivity(MainActivity::class.java, link).setup()
        val webView = controller.get().webView
        // orEmpty lets the contains checks run before any script has been evaluated.
        val lastScript = { shadowOf(webView).lastEvaluatedJavascript.orEmpty() }
        // The URL the page's Deeplink handlers get, as the script's string literal reads.
        val emitted = { JSONArray("[" + lastScript().substringAfter("window.wagestream?.Deeplink?.emit(").removeSuffix(")") + "]").getString(0) }
        // Kept until the page is ready for it.
        assertFalse(lastScript().contains("Deeplink"))

        (shadowOf(webView).getJavascriptInterface("_Deeplink") as DeeplinkPlugin).ready()
        // Emission is posted, so the main looper is idled until the script shows up.
        idleUntil { lastScript().contains("Deeplink") }
        assertEquals("paydays://pay/1", emitted())

        // newIntent delivers a second link to the activity that is already running.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("paydays://payslips")))
        idleUntil { lastScript().contains("payslips") }
        assertEquals("paydays://payslips", emitted())
    }
}
