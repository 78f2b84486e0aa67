/*
 * Holds a latitude and longitude pair as a plain value type.
 */
package dev.brimelor.firebase.firestore

public data class GeoPoint(
    val latitude: Double,
    val longitude: Double,
)
