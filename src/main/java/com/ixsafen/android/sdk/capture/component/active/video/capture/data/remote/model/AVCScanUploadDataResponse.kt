/*
 * Models an upload's data object, reading its inserted_at field into a Date through
 * DateAsStringSerializer when kotlinx deserializes it.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.data.remote.model

import com.ixsafen.api.client.serializers.DateAsStringSerializer
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal class AVCScanUploadDataResponse(@Serializable(with = DateAsStringSerializer::class) @SerialName(value = "inserted_at") val insertedAt: Date)
