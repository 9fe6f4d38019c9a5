/*
 * Deserializes an upload reply whose media object stays private, exposing only its uuid and nested
 * inserted_at date through read-through getters.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.data.remote.model

import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal class AVCUploadResponse(@SerialName(value = "media") private val mediaResponse: AVCScanUploadMediaResponse) {

    /**
     * Each access walks media, then data, so the value always reflects the nested response and
     * nothing is cached here.
     */
    val insertedAt: Date
        get() = mediaResponse.dataResponse.insertedAt

    val uuid: String
        get() = mediaResponse.uuid
}
