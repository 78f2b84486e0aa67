package dev.brimelor.firebase.ai

/**
 * retrievedUrl may be null, and retrievalStatus falls back to UNSPECIFIED.
 */
data class UrlMetadata(
    /**
     * The URI retrieved by the tool.
     */
    val retrievedUrl: String? = null,
    /**
     * The status of the URL retrieval.
     */
    val retrievalStatus: UrlRetrievalStatus = UrlRetrievalStatus.UNSPECIFIED
)
