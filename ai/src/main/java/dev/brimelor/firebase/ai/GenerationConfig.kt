package dev.brimelor.firebase.ai

/**
 * Sampling settings for a [GenerativeModel]; null leaves a setting to the model's default.
 */
data class GenerationConfig(
    val temperature: Float? = null,
    val topK: Int? = null,
    val topP: Float? = null,
    val maxOutputTokens: Int? = null,
    val imageConfig: ImageConfig? = null,
)
