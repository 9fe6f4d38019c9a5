/*
 * Drives IxsafenPlugin the way the page does, through nativeStart(token, optionsJson). It checks
 * the capture intent the plugin starts (action, token and flow steps built from the options) and
 * the window._Ixsafen script sent back once a result arrives. start returns the intent that was
 * started for a result. finish delivers a result for that same intent and returns the script the
 * page last received.
 */
package com.prinolia.paydays.plugins

import android.app.Activity
import android.content.Intent
import com.ixsafen.android.sdk.capture.IxsafenClient
import com.prinolia.paydays.MainActivity
import com.prinolia.paydays.launchMain
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IxsafenPluginTest {

    private fun start(activity: MainActivity, options: String): Intent {
        // callFromPage only finds a method marked @JavascriptInterface with exactly two
        // parameters.
        activity.bridge<IxsafenPlugin>("Ixsafen").callFromPage("nativeStart", "sdk-token-1", options)
        // The launch is posted, so it has only happened after the looper idles.
        idleMain()
        return shadowOf(activity).nextStartedActivityForResult.intent
    }

    /**
     * The !! makes the test fail if the plugin left out the steps extra.
     */
    private fun steps(intent: Intent) = intent.getStringArrayExtra(IxsafenClient.EXTRA_FLOW_STEPS)!!.toList()

    private fun finish(activity: MainActivity, started: Intent, resultCode: Int, data: Intent?): String? {
        shadowOf(activity).receiveResult(started, resultCode, data)
        idleMain()
        // This is null if nothing was evaluated.
        return activity.webView.lastScript
    }

    @Test
    fun captureFlowAnswersWithTheCaptures() {
        val activity = launchMain().get()
        val started = start(activity, """{"documentType":"drivingLicence","documentCountry":"GB"}""")

        assertEquals(IxsafenClient.ACTION_CAPTURE, started.action)
        assertEquals("sdk-token-1", started.getStringExtra(IxsafenClient.EXTRA_SDK_TOKEN))
        // drivingLicence with GB gives a document step with the GB suffix, followed by a face
        // photo step.
        assertEquals(listOf("CAPTURE_DOCUMENT:DRIVING_LICENCE:GB", "CAPTURE_FACE:PHOTO"), steps(started))

        val script = finish(activity, started, Activity.RESULT_OK, Intent()
            .putExtra(IxsafenClient.RESULT_DOCUMENT_TYPE, "DRIVING_LICENCE")
            .putExtra(IxsafenClient.RESULT_DOCUMENT_FRONT_ID, "front-1")
            .putExtra(IxsafenClient.RESULT_DOCUMENT_BACK_ID, "back-1")
            .putExtra(IxsafenClient.RESULT_FACE_ID, "face-1")
            .putExtra(IxsafenClient.RESULT_FACE_VARIANT, "PHOTO"))!!

        // Removing the call wrapper leaves its argument, which parses as a JSON array.
        val captures = JSONArray(script.removePrefix("window._Ixsafen.onSuccess(").removeSuffix(")"))
        // There is one entry per capture, the document first and the face second.
        assertEquals(2, captures.length())
        val document = captures.getJSONObject(0)
        // The document type from the result comes back under "typeSelected".
        assertEquals("DRIVING_LICENCE", document.getString("typeSelected"))
        assertEquals("front-1", document.getString("front"))
        assertEquals("back-1", document.getString("back"))
        assertEquals("face-1", captures.getJSONObject(1).getString("id"))
        assertEquals("PHOTO", captures.getJSONObject(1).getString("variant"))
    }

    @Test
    fun optionsChooseTheFlow() {
        val activity = launchMain().get()
        // With addressVerification, proof of address is the only step, and the document type is
        // ignored.
        assertEquals(listOf("PROOF_OF_ADDRESS"), steps(start(activity, """{"documentType":"passport","addressVerification":true}""")))
        // With no country given, the document step has no country suffix.
        assertEquals(listOf("CAPTURE_DOCUMENT:PASSPORT", "CAPTURE_FACE:PHOTO"), steps(start(activity, """{"documentType":"passport"}""")))
        // ES and FR (below) also give no suffix. Of these cases, only GB kept its country.
        assertEquals(listOf("CAPTURE_DOCUMENT:NATIONAL_IDENTITY_CARD", "CAPTURE_FACE:PHOTO"), steps(start(activity, """{"documentType":"nationalIdentityCard","documentCountry":"ES"}""")))
        assertEquals(listOf("CAPTURE_DOCUMENT:DRIVING_LICENCE", "CAPTURE_FACE:PHOTO"), steps(start(activity, """{"documentType":"drivingLicence","documentCountry":"FR"}""")))
        // Empty options give a bare document step plus the face step.
        assertEquals(listOf("CAPTURE_DOCUMENT", "CAPTURE_FACE:PHOTO"), steps(start(activity, "{}")))
    }

    @Test
    fun otherOutcomesReachThePage() {
        val activity = launchMain().get()
        val address = """{"addressVerification":true}"""

        // The proof-of-address extras come back as id, issuingCountry and type.
        val poa = finish(activity, start(activity, address), Activity.RESULT_OK, Intent()
            .putExtra(IxsafenClient.RESULT_POA_ID, "poa-1")
            .putExtra(IxsafenClient.RESULT_POA_ISSUING_COUNTRY, "GBR")
            .putExtra(IxsafenClient.RESULT_POA_TYPE, "UTILITY_BILL"))!!
        val capture = JSONArray(poa.removePrefix("window._Ixsafen.onSuccess(").removeSuffix(")")).getJSONObject(0)
        assertEquals("poa-1", capture.getString("id"))
        assertEquals("GBR", capture.getString("issuingCountry"))
        assertEquals("UTILITY_BILL", capture.getString("type"))

        // A cancellation with no data is reported as "User exit".
        assertEquals("window._Ixsafen.onFailed(\"User exit\")", finish(activity, start(activity, address), Activity.RESULT_CANCELED, null))
        // A cancellation with the consent-denied exit code is reported as "Denied consent".
        assertEquals("window._Ixsafen.onFailed(\"Denied consent\")", finish(activity, start(activity, address), Activity.RESULT_CANCELED,
            Intent().putExtra(IxsafenClient.RESULT_EXIT_CODE, "USER_CONSENT_DENIED")))
        // A code that is neither OK nor cancelled sends an object with the error message. Its
        // inner quotes are escaped so the script literal stays valid.
        assertEquals("window._Ixsafen.onFailed({message:\"Token \\\"sdk-token-1\\\" expired\"})", finish(activity, start(activity, address), 7,
            Intent().putExtra(IxsafenClient.RESULT_ERROR_MESSAGE, "Token \"sdk-token-1\" expired")))
    }
}
