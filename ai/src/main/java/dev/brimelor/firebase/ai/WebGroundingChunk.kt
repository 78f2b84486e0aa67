/*
 * Web source reference whose fields all default to null when absent.
 */
package dev.brimelor.firebase.ai

data class WebGroundingChunk(
    val uri: String? = null,
    val title: String? = null,
    val domain: String? = null
)
