package dev.brimelor.firebase.ai

/**
 * Safety settings for Imagen image generation.
 *
 * @property safetyFilterLevel Filter level for content safety.
 * @property personFilterLevel Filter level for person-containing images.
 */
@Suppress("DeprecatedCallableAddReplaceWith")
@Deprecated(message = IMAGEN_DEPRECATION_MESSAGE)
data class ImagenSafetySettings(
    val safetyFilterLevel: ImagenSafetyFilterLevel,
    val personFilterLevel: ImagenPersonFilterLevel
)
