// Stand-in for the Ixsafen identity-capture SDK, whose service cannot be had here, reduced to the
// members the app calls.
package com.ixsafen.android.sdk.capture.ui.options

/** One step of a capture flow. The name, which carries the step's options, is sent to the capture screen. */
class FlowStep(val name: String) {
    override fun toString(): String = name

    companion object {
        @JvmField val CAPTURE_DOCUMENT = FlowStep("CAPTURE_DOCUMENT")
        @JvmField val PROOF_OF_ADDRESS = FlowStep("PROOF_OF_ADDRESS")
    }
}
