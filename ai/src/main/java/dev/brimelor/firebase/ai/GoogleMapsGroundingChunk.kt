package dev.brimelor.firebase.ai

/** A place on Google Maps that grounds a candidate. */
data class GoogleMapsGroundingChunk(val uri: String? = null, val title: String? = null, val placeId: String? = null)
