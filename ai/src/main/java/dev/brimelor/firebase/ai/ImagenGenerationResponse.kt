package dev.brimelor.firebase.ai

/**
 * The result of an Imagen image generation request.
 *
 * @property images the generated images.
 * @property filteredReason the reason content was filtered, if it was.
 */
@Deprecated(
    "Imagen models are deprecated and will be shut down. Migrate to Gemini image generation models. " +
        "See https://firebase.google.com/docs/ai-logic/generate-images-gemini",
)
/**
 * Both fields have defaults, so a response can hold no images and a null filteredReason.
 */
data class ImagenGenerationResponse(
    val images: List<ImagenInlineImage> = emptyList(),
    val filteredReason: String? = null,
)
