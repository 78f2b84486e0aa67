package dev.brimelor.firebase.firestore

import kotlinx.serialization.json.JsonElement

/**
 * Turns a value that the platform SDK stores (a timestamp, geo point or blob) into JSON; null for
 * any other value.
 */
public expect fun platformValueToJsonElement(value: Any): JsonElement?
