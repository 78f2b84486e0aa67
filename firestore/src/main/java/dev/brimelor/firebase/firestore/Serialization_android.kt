/*
 * Turns Android-only Firestore values into JSON objects: timestamps become seconds and
 * nanoseconds, geo points become latitude and longitude, and blobs become Base64 text. Any other
 * value yields null, which leaves it for the caller to handle.
 */
package dev.brimelor.firebase.firestore

import com.google.firebase.Timestamp
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * The opt-in is required because kotlin.io.encoding.Base64 is marked experimental.
 */
@OptIn(ExperimentalEncodingApi::class)
public actual fun platformValueToJsonElement(value: Any): JsonElement? {
    // Example: a Timestamp of 5 seconds and 0 nanoseconds becomes {"seconds":5,"nanoseconds":0}.
    return when (value) {
        is Timestamp -> JsonObject(
            mapOf(
                "seconds" to JsonPrimitive(value.seconds),
                "nanoseconds" to JsonPrimitive(value.nanoseconds),
            ),
        )
        is com.google.firebase.firestore.GeoPoint -> JsonObject(
            mapOf(
                "latitude" to JsonPrimitive(value.latitude),
                "longitude" to JsonPrimitive(value.longitude),
            ),
        )
        is com.google.firebase.firestore.Blob -> {
            val bytes = value.toBytes()
            // Binary data is carried as a Base64 string under "_bytes"
            JsonObject(mapOf("_bytes" to JsonPrimitive(Base64.encode(bytes))))
        }
        else -> null
    }
}
