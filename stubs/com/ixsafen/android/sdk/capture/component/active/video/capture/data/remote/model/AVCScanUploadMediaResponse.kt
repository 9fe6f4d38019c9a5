// Stand-in for the Ixsafen identity-capture SDK, whose service cannot be had here, reduced to the
// members the app calls.
package com.ixsafen.android.sdk.capture.component.active.video.capture.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal class AVCScanUploadMediaResponse(
    @SerialName(value = "data") val dataResponse: AVCScanUploadDataResponse,
    val uuid: String,
)
