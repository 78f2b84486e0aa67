package dev.brimelor.firebase.ai

/**
 * UNSPECIFIED is the status UrlMetadata uses when none is given.
 */
enum class UrlRetrievalStatus {
    /**
     * The URL was retrieved successfully.
     */
    SUCCESS,

    /**
     * The URL retrieval failed.
     */
    ERROR,

    /**
     * The URL is behind a paywall.
     */
    PAYWALL,

    /**
     * The fetched content was judged unsafe.
     */
    UNSAFE,

    /**
     * The status is not specified.
     */
    UNSPECIFIED
}
