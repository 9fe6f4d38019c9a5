package com.prinolia.paydays

import android.content.ComponentCallbacks2
import android.view.View
import io.sentry.SentryLevel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class ActivityLifeTest {

    @Test
    fun backWalksTheHistoryThenFinishes() {
        val activity = launchMain().get()
        shadowOf(activity.webView).pushEntryToHistory("https://localhost/index.html")
        shadowOf(activity.webView).pushEntryToHistory("https://localhost/payslips.html")

        activity.onBackPressed()
        assertEquals(1, shadowOf(activity.webView).goBackInvocations)
        assertEquals("https://localhost/index.html", activity.webView.url)
        assertFalse(activity.isFinishing)

        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun lostRendererRebuildsTheWebViewThreeTimesThenGivesUp() {
        val events = recordSentryEvents()
        val activity = launchMain().get()
        val client = shadowOf(activity.webView).webViewClient

        repeat(3) {
            val lost = activity.webView
            assertTrue(client.onRenderProcessGone(lost, null))
            val fresh = activity.findViewById<android.webkit.WebView>(R.id.main_webview)
            assertNotSame(lost, fresh)
            assertSame(fresh, activity.webView)
            assertTrue(shadowOf(lost).wasDestroyCalled())
            assertSame(client, shadowOf(fresh).webViewClient)
            assertNotNull(shadowOf(fresh).getJavascriptInterface("_StatusBar"))
            assertEquals("https://localhost/index.html", shadowOf(fresh).lastLoadedUrl)
            fresh.finishPage()
            assertEquals(View.GONE, activity.findViewById<View>(R.id.main_splash).visibility)
        }

        assertFalse(client.onRenderProcessGone(activity.webView, null))
        val fatal = events.single { it.text?.startsWith("WebView content rendering process killed") == true }
        assertEquals(SentryLevel.FATAL, fatal.level)
        assertTrue(fatal.text, fatal.text!!.contains("tried 4 times"))
    }

    @Test
    fun hiddenUiPausesTheWebViewAndResumeRestartsIt() {
        val controller = launchMain()
        val activity = controller.get()
        val webView = activity.webView
        val calls = webView.engineCalls()
        val timers = { calls.filter { it.endsWith("Timers") } }

        controller.pause().stop()
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW)
        assertFalse(shadowOf(webView).wasOnPauseCalled())
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN)
        assertTrue(shadowOf(webView).wasOnPauseCalled())
        assertEquals(listOf("pauseTimers"), timers())

        ReflectionHelpers.setField(shadowOf(webView), "onResumeCalled", false)
        controller.restart().resume()
        assertTrue(shadowOf(webView).wasOnResumeCalled())
        assertEquals(listOf("pauseTimers", "resumeTimers"), timers())
    }
}
