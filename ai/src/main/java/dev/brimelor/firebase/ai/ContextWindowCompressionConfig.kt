package dev.brimelor.firebase.ai

/**
 * Compresses a live session's context once it reaches triggerTokens, keeping a sliding window of
 * slidingWindowTargetTokens.
 */
data class ContextWindowCompressionConfig(
    val triggerTokens: Long? = null,
    val slidingWindowTargetTokens: Long? = null,
)
