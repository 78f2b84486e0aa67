package dev.brimelor.firebase.ai

/**
 * Geographic coordinates (latitude and longitude).
 *
 * @property latitude The latitude in degrees.
 * @property longitude The longitude in degrees.
 */
data class LatLng(
    val latitude: Double,
    val longitude: Double
)
