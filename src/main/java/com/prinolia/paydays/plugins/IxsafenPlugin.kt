/*
 * Connects a WebView page to the Ixsafen capture SDK. The page calls
 * window._Ixsafen.start(sdkToken, options), which returns a Promise, stores its resolve and reject
 * as onSuccess and onFailed, and calls nativeStart. nativeStart reads the options JSON, builds a
 * flow of capture steps and launches the SDK activity through a result launcher registered when
 * the plugin is built. The SDK client turns the activity result into listener callbacks, which map
 * captures or failures to JavaScript calls on window._Ixsafen. Those calls are posted to the UI
 * thread.
 */
package com.prinolia.paydays.plugins

import android.os.Handler
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.ixsafen.android.sdk.capture.ExitCode
import com.ixsafen.android.sdk.capture.Ixsafen
import com.ixsafen.android.sdk.capture.IxsafenConfig
import com.ixsafen.android.sdk.capture.IxsafenFactory
import com.ixsafen.android.sdk.capture.errors.IxsafenException
import com.ixsafen.android.sdk.capture.ui.camera.face.stepbuilder.FaceCaptureStepBuilder
import com.ixsafen.android.sdk.capture.ui.options.FlowStep
import com.ixsafen.android.sdk.capture.ui.options.stepbuilder.DocumentCaptureStepBuilder
import com.ixsafen.android.sdk.capture.utils.CountryCode
import com.ixsafen.android.sdk.capture.upload.Captures
import org.json.JSONArray
import org.json.JSONObject

/**
 * toJson parses the options string in nativeStart and defaults to org.json.
 */
class IxsafenPlugin(
    private val activity: AppCompatActivity,
    private val webView: WebView,
    handlerProvider: () -> Handler,
    private val toJson: (String) -> JSONObject = {s -> JSONObject(s)},
) : Plugin(handlerProvider) {
    // The same name forms the window._Ixsafen path used by the script and every callback.
    override val name: String = "Ixsafen"
    // One client serves the plugin, both building intents and handling their results.
    private val client = IxsafenFactory.create(activity).client
    // As a field initializer this registers at construction, and AndroidX requires that to happen
    // before the activity is started.
    private val openIxsafenActivity = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        client.handleActivityResult(result.resultCode, result.data, object: Ixsafen.IxsafenResultListener {
            override fun onError(exception: IxsafenException) {
                runOnUiThread {
                    // JSONObject.quote escapes the message into a JavaScript string literal, so
                    // quotes or line breaks in it cannot break the evaluated script.
                    webView.evaluateJavascript("window._$name.onFailed({message:${JSONObject.quote(exception.localizedMessage.toString())}})", null)
                }
            }
            override fun userCompleted(captures: Captures) {
                // Captures are mapped before posting, so only the JSON text is passed to the UI
                // thread.
                val capturesJson = map(captures)
                runOnUiThread {
                    webView.evaluateJavascript("window._$name.onSuccess($capturesJson)", null)
                }
            }
            // One entry is added per present capture, in the order document, face, proof of
            // address. For example, a document and a face give a two-entry array, and no captures
            // give [].
            private fun map(captures: Captures): JSONArray {
                val capturesJson = JSONArray()
                captures.document?.let {
                    val documentJson = JSONObject()
                    // JSONObject.put with a null value leaves the key out, so a missing type or
                    // side id yields no key.
                    documentJson.put("typeSelected", it.type?.name)
                    documentJson.put("description", it.toString())
                    documentJson.put("front", it.front?.id)
                    documentJson.put("back", it.back?.id)
                    capturesJson.put(documentJson)
                }
                captures.face?.let {
                    val faceJson = JSONObject()
                    faceJson.put("id", it.id)
                    faceJson.put("variant", it.variant)
                    faceJson.put("description", it.toString())
                    capturesJson.put(faceJson)
                }
                captures.poa?.let {
                    val poaJson = JSONObject()
                    poaJson.put("id", it.id)
                    poaJson.put("description", it.toString())
                    poaJson.put("issuingCountry", it.issuingCountry)
                    poaJson.put("type", it.type)
                    capturesJson.put(poaJson)
                }
                return capturesJson
            }

            override fun userExited(exitCode: ExitCode) {
                // Unlike onError, the rejection value here is a plain string rather than an object
                // with a message.
                val reason = when(exitCode) {
                    ExitCode.USER_CONSENT_DENIED -> "Denied consent"
                    ExitCode.USER_LEFT_ACTIVITY -> "User exit"
                    else -> "Unknown"
                }
                runOnUiThread {
                    webView.evaluateJavascript("window._$name.onFailed(\"${reason}\")", null)
                }
            }
        })
    }

    // This expects window._Ixsafen to exist already and expose nativeStart. Each start call
    // replaces onSuccess and onFailed, so an earlier pending promise never settles.
    override fun asJavascriptExpression(): String =
        """
        (function() {
            window._${name}.start = function(sdkToken, options) {
            
            const that = this;
            return new Promise(function(resolve, reject) {
                window._${name}.onSuccess = resolve;
                window._${name}.onFailed = reject;
                that.nativeStart(sdkToken, JSON.stringify(options));
            });
        
            };

            return window._${name};
        })()
        """.trimIndent()


    // WebView calls JavascriptInterface methods on a background thread, not the UI thread.
    @JavascriptInterface
    fun nativeStart(sdkToken: String, options: String) {
        val extractedOptions = toJson(options)
        // A missing key gives null, which generateFlow treats like an unknown type or country.
        val documentType=extractedOptions.optString("documentType", null)
        val documentCountry=extractedOptions.optString("documentCountry", null)
        val addressVerification=extractedOptions.optBoolean("addressVerification", false)
        val flow = generateFlow(documentType, documentCountry, addressVerification)
        val config = IxsafenConfig.builder(activity)
                .withSDKToken(sdkToken)
                .withCustomFlow(*flow)
                .build()
        // Creating the intent and launching are posted because this method runs off the UI thread.
        runOnUiThread {
            val intent = client.createIntent(config)
            openIxsafenActivity.launch(intent)
        }
    }

    // Only the listed codes map, and any other value gives null, so no country is set.
    private fun map(documentCountry: String?) =
        when (documentCountry) {
            // supply as you add support
            "ES" -> CountryCode.ES
            "GB" -> CountryCode.GB
            "IE" -> CountryCode.IE
            else -> null
        }

    // addressVerification true gives only [PROOF_OF_ADDRESS] and ignores the document options.
    // "drivingLicence" with "GB" gives a licence step for GB, then a face photo. An unknown type
    // gives CAPTURE_DOCUMENT, then a face photo.
    private fun generateFlow(documentType: String?, documentCountry: String?, addressVerification: Boolean?): Array<FlowStep> {
        val flow = mutableListOf<FlowStep>()
        if (addressVerification == true) {
            flow.add(FlowStep.PROOF_OF_ADDRESS)
        } else {
            val captureStep = when (documentType) {
                "nationalIdentityCard" -> DocumentCaptureStepBuilder.forNationalIdentity().build()
                "passport" -> DocumentCaptureStepBuilder.forPassport().build()
                "drivingLicence" -> with(DocumentCaptureStepBuilder.forDrivingLicence()) {
                    val code = map(documentCountry)
                    if (code != null) {
                        withCountry(code)
                    }
                    build()
                }
                else -> FlowStep.CAPTURE_DOCUMENT
            }
            flow.add(captureStep)
            flow.add(FaceCaptureStepBuilder.forPhoto().build())
        }
        return flow.toTypedArray()
    }

    // The plugin itself carries nativeStart, so it is returned as the interface object.
    override fun javascriptInterface(): IxsafenPlugin = this
}

/**
 * Log tag naming the Ixsafen plugin.
 */
private const val TAG = "IxsafenPlugin"
