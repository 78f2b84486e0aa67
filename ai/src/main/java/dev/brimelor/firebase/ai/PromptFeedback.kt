package dev.brimelor.firebase.ai

/** Why a prompt was blocked, if it was, and its safety ratings. */
data class PromptFeedback(val blockReason: BlockReason? = null, val safetyRatings: List<SafetyRating> = emptyList())
