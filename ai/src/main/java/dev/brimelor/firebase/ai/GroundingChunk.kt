package dev.brimelor.firebase.ai

/** A source that grounds a candidate: a web page, a place on Google Maps, both or neither. */
data class GroundingChunk(val web: WebGroundingChunk? = null, val maps: GoogleMapsGroundingChunk? = null)
