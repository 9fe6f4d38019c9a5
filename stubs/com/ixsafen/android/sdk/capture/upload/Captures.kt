// Stand-in for the Ixsafen identity-capture SDK, whose service cannot be had here, reduced to the
// members the app calls.
package com.ixsafen.android.sdk.capture.upload

import android.content.Intent
import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.IxsafenClient

/** What a completed flow captured. A part is null when the flow did not capture it. */
data class Captures(val document: Document?, val face: Face?, val poa: Poa?) {

    data class Document(val type: DocumentType?, val front: Side?, val back: Side?)

    data class Side(val id: String)

    data class Face(val id: String, val variant: String?)

    data class Poa(val id: String, val issuingCountry: String?, val type: String?)

    internal companion object {
        /** Reads the result extras named on [IxsafenClient]; throws IllegalArgumentException on an unknown document type. */
        fun fromIntent(data: Intent?): Captures {
            fun extra(key: String): String? = data?.getStringExtra(key)

            val document = extra(IxsafenClient.RESULT_DOCUMENT_FRONT_ID)?.let { frontId ->
                Document(
                    extra(IxsafenClient.RESULT_DOCUMENT_TYPE)?.let { DocumentType.valueOf(it) },
                    Side(frontId),
                    extra(IxsafenClient.RESULT_DOCUMENT_BACK_ID)?.let { Side(it) },
                )
            }
            val face = extra(IxsafenClient.RESULT_FACE_ID)?.let { Face(it, extra(IxsafenClient.RESULT_FACE_VARIANT)) }
            val poa = extra(IxsafenClient.RESULT_POA_ID)?.let {
                Poa(it, extra(IxsafenClient.RESULT_POA_ISSUING_COUNTRY), extra(IxsafenClient.RESULT_POA_TYPE))
            }
            return Captures(document, face, poa)
        }
    }
}
