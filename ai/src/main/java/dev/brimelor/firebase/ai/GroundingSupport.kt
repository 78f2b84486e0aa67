package dev.brimelor.firebase.ai

/** Wraps response data for GroundingSupport. */
data class GroundingSupport(val segment: Segment, val groundingChunkIndices: List<Int> = emptyList())
