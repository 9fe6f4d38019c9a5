// Stand-in for the Ixsafen identity-capture SDK, whose service cannot be had here, reduced to the
// members the app calls.
package com.ixsafen.android.sdk.capture.ui.camera.face.stepbuilder

import com.ixsafen.android.sdk.capture.ui.options.FlowStep

/** Builds a face step named "CAPTURE_FACE:<variant>". */
class FaceCaptureStepBuilder private constructor(private val variant: String) {

    fun build(): FlowStep = FlowStep("CAPTURE_FACE:$variant")

    companion object {
        @JvmStatic
        fun forPhoto(): FaceCaptureStepBuilder = FaceCaptureStepBuilder("PHOTO")
    }
}
