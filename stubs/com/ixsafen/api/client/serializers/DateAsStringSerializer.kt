// Stand-in for the Ixsafen identity-capture SDK, whose service cannot be had here, reduced to the
// members the app calls.
package com.ixsafen.api.client.serializers

import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Date
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** Writes a Date as an ISO-8601 UTC instant; reads ISO-8601 date-times, taking those without an offset as UTC. */
object DateAsStringSerializer : KSerializer<Date> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("com.ixsafen.api.client.serializers.DateAsString", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Date) {
        encoder.encodeString(value.toInstant().toString())
    }

    override fun deserialize(decoder: Decoder): Date {
        val parsed = DateTimeFormatter.ISO_DATE_TIME.parseBest(decoder.decodeString(), OffsetDateTime::from, LocalDateTime::from)
        val instant = if (parsed is OffsetDateTime) parsed.toInstant() else (parsed as LocalDateTime).toInstant(ZoneOffset.UTC)
        return Date.from(instant)
    }
}
