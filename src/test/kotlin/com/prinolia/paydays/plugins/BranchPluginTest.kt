/*
 * Tests the Branch bridge through MainActivity. Referring params from the launch link reach the
 * page only once the page says "ready" and the activity is set up. nativeShare builds a share link
 * and a chooser, then answers the page with onShared or onShareFailed. share() makes the page's
 * call from another thread, as the bridge would, so the chooser appears only after the main looper
 * runs.
 */
package com.prinolia.paydays.plugins

import android.content.Intent
import android.net.Uri
import com.prinolia.paydays.MainActivity
import com.prinolia.paydays.giveDeviceId
import com.prinolia.paydays.launchMain
import com.prinolia.paydays.plugins.branch.BranchPlugin
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class BranchPluginTest {
    /**
     * The launch link whose code and campaign query values must come back as referring params.
     */
    private val link = Intent(Intent.ACTION_VIEW, Uri.parse("paydays://invite?code=ABC123&campaign=spring"))

    /**
     * Strips the onLatestReferringParams call from around its JSON argument; the assertion message
     * shows the script when the wrapper differs.
     */
    private fun referringParams(script: String?): JSONObject {
        val prefix = "window._Branch.onLatestReferringParams("
        assertTrue("$script", script!!.startsWith(prefix) && script.endsWith(")"))
        return JSONObject(script.removePrefix(prefix).removeSuffix(")"))
    }

    /**
     * extra adds or changes fields on the standard share payload before it is sent.
     */
    private fun share(activity: MainActivity, extra: JSONObject.() -> Unit = {}) {
        val data = JSONObject()
            .put("properties", JSONObject().put("canonicalIdentifier", "invite/42").put("title", "Join Paydays")
                .put("contentDescription", "Get paid as you earn").put("contentImageUrl", "https://img.service.example/invite.png"))
            .put("message", "Join me on Paydays")
            .put("desktopUrl", "https://service.example/invite").put("androidUrl", "https://play.service.example/paydays")
            .put("iOSUrl", "https://apps.service.example/paydays").put("deeplinkPath", "invite/42")
            .put("params", JSONObject().put("code", "ABC123").put("count", 3))
            .apply(extra)
        // The page's call arrives on the bridge's thread; the sheet waits for the UI thread.
        thread { activity.bridge<BranchPlugin>("Branch").callFromPage("nativeShare", data.toString()) }.join()
        // Nothing starts while the call waits for the UI thread, so the chooser can only come from
        // idleMain.
        assertNull(shadowOf(activity).peekNextStartedActivity())
        idleMain()
    }

    @Test
    fun sessionParamsReachThePageOnceReady() {
        giveDeviceId()
        // Built directly with the link intent rather than through launchMain, so the device id is
        // given first.
        val activity = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        val branch = activity.bridge<BranchPlugin>("Branch")
        // No params reach the page before it calls ready.
        assertNull(activity.webView.lastScript)

        branch.callFromPage("ready")
        idleMain()

        val params = referringParams(activity.webView.lastScript)
        assertEquals("ABC123", params.getString("code"))
        assertEquals("spring", params.getString("campaign"))
        // A link that opened the app is reported with +clicked_branch_link set to true.
        assertEquals(true, params.getBoolean("+clicked_branch_link"))
    }

    @Test
    fun aRequestBeforeInitIsAnsweredAfterIt() {
        giveDeviceId()
        // Only created, so the request below arrives before the session has started.
        val controller = Robolectric.buildActivity(MainActivity::class.java, link).create()
        val activity = controller.get()
        val branch = activity.bridge<BranchPlugin>("Branch")
        branch.callFromPage("ready")
        branch.callFromPage("getNativeLatestReferringParams")
        idleMain()
        // Nothing answers while the activity is only created.
        assertNull(activity.webView.lastScript)

        // Completing the lifecycle answers the earlier request.
        controller.start().postCreate(null).resume().visible()
        idleMain()

        assertEquals("ABC123", referringParams(activity.webView.lastScript).getString("code"))
    }

    @Test
    fun shareAnswersWithTheChannel() {
        val activity = launchMain().get()
        share(activity)

        assertEquals("window._Branch.onShared({sharedChannel: \"facebook\"})", activity.webView.lastScript)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val text = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The shared text is the message, a newline, and then the link.
        val shared = Uri.parse(text.substringAfter("\n"))
        assertTrue(text.startsWith("Join me on Paydays\n"))
        assertEquals("/invite/42", shared.path)
        assertEquals("ABC123", shared.getQueryParameter("code"))
        // The numeric "count" param is left out of the link, and email_subject appears only when
        // the payload has emailSubject.
        assertNull(shared.getQueryParameter("count"))
        // deeplinkPath goes into $deeplink_path and iOSUrl into $ipad_url.
        assertEquals("invite/42", shared.getQueryParameter("\$deeplink_path"))
        assertEquals("https://apps.service.example/paydays", shared.getQueryParameter("\$ipad_url"))
        assertNull(shared.getQueryParameter("email_subject"))
    }

    @Test
    fun shareOptionalFieldsAndFailure() {
        val activity = launchMain().get()
        share(activity) {
            put("analytics", JSONObject().put("feature", "referral").put("campaign", "spring"))
            put("emailSubject", "Try Paydays")
        }
        val text = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        val shared = Uri.parse(text.substringAfter("\n"))
        // Fields under "analytics" become query parameters of the link.
        assertEquals("referral", shared.getQueryParameter("feature"))
        assertEquals("spring", shared.getQueryParameter("campaign"))
        assertEquals("Try Paydays", shared.getQueryParameter("email_subject"))

        // A finishing activity cannot show the sheet, so the page gets onShareFailed with this
        // message.
        activity.finish()
        share(activity)
        assertEquals(
            "window._Branch.onShareFailed({message:\"Cannot show the share sheet: the activity is finishing\"})",
            activity.webView.lastScript,
        )
    }
}
