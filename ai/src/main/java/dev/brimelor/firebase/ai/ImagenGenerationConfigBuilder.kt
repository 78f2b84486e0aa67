package dev.brimelor.firebase.ai

/**
 * Every property defaults to null, meaning unset; the DSL marker stops nested lambdas from
 * implicitly reaching an outer builder.
 */
@ImagenGenerationConfigDsl
@Deprecated(message = IMAGEN_DEPRECATION_MESSAGE)
class ImagenGenerationConfigBuilder internal constructor() {
    /** A description of what to discourage in the generated images. */
    var negativePrompt: String? = null

    /** The number of images to generate. */
    var numberOfImages: Int? = null

    /** The desired aspect ratio for the generated images. */
    var aspectRatio: ImagenAspectRatio? = null

    /** The desired file type for the generated images. */
    var imageFormat: ImagenImageFormat? = null

    /** Whether to add a watermark to the generated images. */
    var addWatermark: Boolean? = null

    /**
     * Arguments are passed by position, so their order must match the ImagenGenerationConfig
     * constructor.
     */
    internal fun build(): ImagenGenerationConfig =
        ImagenGenerationConfig(negativePrompt, numberOfImages, aspectRatio, imageFormat, addWatermark)
}
