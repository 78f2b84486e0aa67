package dev.brimelor.firebase.ai

/**
 * Configuration parameters to direct the model in generating images.
 *
 * @param negativePrompt A description of what to discourage in the generated images.
 * @param numberOfImages The number of images to generate.
 * @param aspectRatio The desired aspect ratio for the generated images.
 * @param imageFormat The desired file type for the generated images.
 * @param addWatermark Whether to add a watermark to the generated images.
 */
@Deprecated(message = IMAGEN_DEPRECATION_MESSAGE)
data class ImagenGenerationConfig(
    val negativePrompt: String? = null,
    val numberOfImages: Int? = null,
    val aspectRatio: ImagenAspectRatio? = null,
    val imageFormat: ImagenImageFormat? = null,
    val addWatermark: Boolean? = null,
)

/**
 * Builds an [ImagenGenerationConfig] using a DSL block. Only assigned properties are set.
 *
 * Each call starts from a new builder, so properties the block leaves unassigned stay unset.
 */
@Deprecated(message = IMAGEN_DEPRECATION_MESSAGE)
fun imagenGenerationConfig(block: ImagenGenerationConfigBuilder.() -> Unit): ImagenGenerationConfig =
    ImagenGenerationConfigBuilder().apply(block).build()
