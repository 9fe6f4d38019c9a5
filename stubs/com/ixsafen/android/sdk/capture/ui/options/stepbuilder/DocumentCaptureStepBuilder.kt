// Stand-in for the Ixsafen identity-capture SDK, whose service cannot be had here, reduced to the
// members the app calls.
package com.ixsafen.android.sdk.capture.ui.options.stepbuilder

import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.ui.options.FlowStep
import com.ixsafen.android.sdk.capture.utils.CountryCode

/** Builds a document step named "CAPTURE_DOCUMENT:<type>" or "CAPTURE_DOCUMENT:<type>:<country>". */
class DocumentCaptureStepBuilder private constructor(private val documentType: DocumentType) {
    private var country: CountryCode? = null

    fun withCountry(country: CountryCode): DocumentCaptureStepBuilder = apply { this.country = country }

    fun build(): FlowStep =
        FlowStep(listOfNotNull(FlowStep.CAPTURE_DOCUMENT.name, documentType.name, country?.name).joinToString(":"))

    companion object {
        @JvmStatic
        fun forNationalIdentity(): DocumentCaptureStepBuilder = DocumentCaptureStepBuilder(DocumentType.NATIONAL_IDENTITY_CARD)

        @JvmStatic
        fun forPassport(): DocumentCaptureStepBuilder = DocumentCaptureStepBuilder(DocumentType.PASSPORT)

        @JvmStatic
        fun forDrivingLicence(): DocumentCaptureStepBuilder = DocumentCaptureStepBuilder(DocumentType.DRIVING_LICENCE)
    }
}
