package dev.brimelor.firebase.ai

/** Wraps response data for GroundingMetadata. */
data class GroundingMetadata(
    val webSearchQueries: List<String> = emptyList(),
    val searchEntryPoint: SearchEntryPoint? = null,
    val groundingChunks: List<GroundingChunk> = emptyList(),
    val groundingSupports: List<GroundingSupport> = emptyList(),
)
