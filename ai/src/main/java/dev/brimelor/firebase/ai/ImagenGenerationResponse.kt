package dev.brimelor.firebase.ai

/**
 * The result of an Imagen image generation request.
 *
 * Both fields have defaults, so a response can hold no images and a null filteredReason.
 *
 * @property images the generated images.
 * @property filteredReason the reason content was filtered, if it was.
 */
@Deprecated(message = IMAGEN_DEPRECATION_MESSAGE)
data class ImagenGenerationResponse(
    val images: List<ImagenInlineImage> = emptyList(),
    val filteredReason: String? = null,
)
