/*
 * Lists per-URL retrieval results, which default to an empty list.
 */
package dev.brimelor.firebase.ai

data class UrlContextMetadata(
    val urlMetadata: List<UrlMetadata> = emptyList()
)
