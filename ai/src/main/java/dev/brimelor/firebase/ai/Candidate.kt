package dev.brimelor.firebase.ai

/** One answer of the model, with why it stopped and what it rests on. */
data class Candidate(
    val content: Content,
    val finishReason: FinishReason? = null,
    val finishMessage: String? = null,
    val safetyRatings: List<SafetyRating> = emptyList(),
    val citationMetadata: CitationMetadata? = null,
    val groundingMetadata: GroundingMetadata? = null,
    val urlContextMetadata: UrlContextMetadata? = null,
)
