package dev.brimelor.firebase.ai

/**
 * Safety settings for Imagen image generation.
 *
 * @property safetyFilterLevel Filter level for content safety.
 * @property personFilterLevel Filter level for person-containing images.
 */
@Suppress("DeprecatedCallableAddReplaceWith")
@Deprecated("Imagen models are deprecated and will be shut down. Migrate to Gemini image generation models. See https://firebase.google.com/docs/ai-logic/generate-images-gemini")
data class ImagenSafetySettings(
    val safetyFilterLevel: ImagenSafetyFilterLevel,
    val personFilterLevel: ImagenPersonFilterLevel
)
