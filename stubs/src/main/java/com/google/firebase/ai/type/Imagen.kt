// Stand-in for the Firebase Android SDK: image generation settings and results.
package com.google.firebase.ai.type

/**
 * Holds image generation settings and results as plain values; imagenGenerationConfig runs the
 * builder block and copies its five fields, each null unless set, into an ImagenGenerationConfig.
 */
class ImagenGenerationConfig(
    val negativePrompt: String?,
    val numberOfImages: Int?,
    val aspectRatio: ImagenAspectRatio?,
    val imageFormat: ImagenImageFormat?,
    val addWatermark: Boolean?,
)

class ImagenGenerationConfigBuilder {
    var negativePrompt: String? = null
    var numberOfImages: Int? = null
    var aspectRatio: ImagenAspectRatio? = null
    var imageFormat: ImagenImageFormat? = null
    var addWatermark: Boolean? = null
}

fun imagenGenerationConfig(init: ImagenGenerationConfigBuilder.() -> Unit): ImagenGenerationConfig =
    ImagenGenerationConfigBuilder().apply(init).run {
        ImagenGenerationConfig(negativePrompt, numberOfImages, aspectRatio, imageFormat, addWatermark)
    }

enum class ImagenAspectRatio { SQUARE_1x1, PORTRAIT_9x16, LANDSCAPE_16x9, PORTRAIT_3x4, LANDSCAPE_4x3 }

class ImagenImageFormat private constructor(val mimeType: String, val compressionQuality: Int?) {
    companion object {
        fun png(): ImagenImageFormat = ImagenImageFormat("image/png", null)

        fun jpeg(compressionQuality: Int? = null): ImagenImageFormat = ImagenImageFormat("image/jpeg", compressionQuality)
    }
}

enum class ImagenSafetyFilterLevel { BLOCK_LOW_AND_ABOVE, BLOCK_MEDIUM_AND_ABOVE, BLOCK_ONLY_HIGH, BLOCK_NONE }

enum class ImagenPersonFilterLevel { BLOCK_ALL, ALLOW_ADULT, ALLOW_ALL }

class ImagenSafetySettings(val safetyFilterLevel: ImagenSafetyFilterLevel, val personFilterLevel: ImagenPersonFilterLevel)

class ImagenGenerationResponse<T>(val images: List<T>, val filteredReason: String?)

class ImagenInlineImage(val data: ByteArray, val mimeType: String)
