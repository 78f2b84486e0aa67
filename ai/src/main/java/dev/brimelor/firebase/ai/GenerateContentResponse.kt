package dev.brimelor.firebase.ai

/**
 * A model's answer: its candidates, in the model's order, with feedback on the prompt and usage.
 */
data class GenerateContentResponse(
    val candidates: List<Candidate> = emptyList(),
    val promptFeedback: PromptFeedback? = null,
    val usageMetadata: UsageMetadata? = null,
)
