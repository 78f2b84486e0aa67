package dev.brimelor.firebase.ai

/** Location and language hints for the tools that retrieve. */
data class RetrievalConfig(val latLng: LatLng? = null, val languageCode: String? = null)
