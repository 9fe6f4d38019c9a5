// Stand-in for the Ixsafen identity-capture SDK, whose service cannot be had here, reduced to the
// members the app calls.
package com.ixsafen.android.sdk.capture

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.ixsafen.android.sdk.capture.errors.IxsafenException
import com.ixsafen.android.sdk.capture.upload.Captures

/**
 * Builds the intent for the capture screen and reads its result. The capture screen answers with
 * RESULT_OK and the capture extras, RESULT_CANCELED and an exit code, or any other result code and
 * an error message, all under the keys below.
 */
class IxsafenClient internal constructor(private val context: Context) {

    fun createIntent(config: IxsafenConfig): Intent =
        Intent(ACTION_CAPTURE)
            .setPackage(context.packageName)
            .putExtra(EXTRA_SDK_TOKEN, config.sdkToken)
            .putExtra(EXTRA_FLOW_STEPS, config.flowSteps.map { it.name }.toTypedArray())

    fun handleActivityResult(resultCode: Int, data: Intent?, listener: Ixsafen.IxsafenResultListener) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                val captures = try {
                    Captures.fromIntent(data)
                } catch (e: IllegalArgumentException) {
                    listener.onError(IxsafenException(e.message))
                    return
                }
                listener.userCompleted(captures)
            }
            Activity.RESULT_CANCELED -> {
                val name = data?.getStringExtra(RESULT_EXIT_CODE)
                val exitCode = if (name == null) ExitCode.USER_LEFT_ACTIVITY else ExitCode.entries.firstOrNull { it.name == name }
                if (exitCode == null) {
                    listener.onError(IxsafenException("Unknown exit code: $name"))
                } else {
                    listener.userExited(exitCode)
                }
            }
            else -> listener.onError(
                IxsafenException(data?.getStringExtra(RESULT_ERROR_MESSAGE) ?: "Capture ended with result code $resultCode")
            )
        }
    }

    companion object {
        const val ACTION_CAPTURE = "com.ixsafen.android.sdk.capture.CAPTURE"
        const val EXTRA_SDK_TOKEN = "com.ixsafen.android.sdk.capture.extra.SDK_TOKEN"
        /** String array of the flow steps' names, in order. */
        const val EXTRA_FLOW_STEPS = "com.ixsafen.android.sdk.capture.extra.FLOW_STEPS"

        /** Name of a [DocumentType]. */
        const val RESULT_DOCUMENT_TYPE = "com.ixsafen.android.sdk.capture.result.DOCUMENT_TYPE"
        /** The document capture is reported only when this is present. */
        const val RESULT_DOCUMENT_FRONT_ID = "com.ixsafen.android.sdk.capture.result.DOCUMENT_FRONT_ID"
        const val RESULT_DOCUMENT_BACK_ID = "com.ixsafen.android.sdk.capture.result.DOCUMENT_BACK_ID"
        /** The face capture is reported only when this is present. */
        const val RESULT_FACE_ID = "com.ixsafen.android.sdk.capture.result.FACE_ID"
        const val RESULT_FACE_VARIANT = "com.ixsafen.android.sdk.capture.result.FACE_VARIANT"
        /** The proof-of-address capture is reported only when this is present. */
        const val RESULT_POA_ID = "com.ixsafen.android.sdk.capture.result.POA_ID"
        const val RESULT_POA_ISSUING_COUNTRY = "com.ixsafen.android.sdk.capture.result.POA_ISSUING_COUNTRY"
        const val RESULT_POA_TYPE = "com.ixsafen.android.sdk.capture.result.POA_TYPE"
        /** Name of an [ExitCode], read with RESULT_CANCELED. */
        const val RESULT_EXIT_CODE = "com.ixsafen.android.sdk.capture.result.EXIT_CODE"
        /** Error message, read with any result code other than RESULT_OK and RESULT_CANCELED. */
        const val RESULT_ERROR_MESSAGE = "com.ixsafen.android.sdk.capture.result.ERROR_MESSAGE"
    }
}
