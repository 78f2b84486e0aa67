/*
 * Converts this library's Imagen config and settings into the Firebase Android SDK types before a
 * request, and converts SDK responses back into common types after one. The config converter hands
 * aspect ratio and image format to their own converters, and safety settings convert both filter
 * levels. Every enum converter is an exhaustive when with no else branch, so adding a constant
 * fails to compile until it gets a mapping.
 */
package dev.brimelor.firebase.ai

/** Maps the common [ImagenGenerationConfig] to the Firebase Android SDK config. Android only. */
internal fun ImagenGenerationConfig.toAndroid(): com.google.firebase.ai.type.ImagenGenerationConfig =
    com.google.firebase.ai.type.imagenGenerationConfig {
        // Each optional field is assigned only when non-null, so fields left unset keep whatever
        // the SDK builder defaults to instead of being overwritten.
        this@toAndroid.negativePrompt?.let { this.negativePrompt = it }
        this@toAndroid.numberOfImages?.let { this.numberOfImages = it }
        this@toAndroid.aspectRatio?.let { this.aspectRatio = it.toAndroid() }
        this@toAndroid.imageFormat?.let { this.imageFormat = it.toAndroid() }
        this@toAndroid.addWatermark?.let { this.addWatermark = it }
    }

/**
 * Each constant is matched by name, so reordering either enum leaves the mapping unchanged.
 */
internal fun ImagenAspectRatio.toAndroid(): com.google.firebase.ai.type.ImagenAspectRatio =
    when (this) {
        ImagenAspectRatio.SQUARE_1x1 -> com.google.firebase.ai.type.ImagenAspectRatio.SQUARE_1x1
        ImagenAspectRatio.PORTRAIT_9x16 -> com.google.firebase.ai.type.ImagenAspectRatio.PORTRAIT_9x16
        ImagenAspectRatio.LANDSCAPE_16x9 -> com.google.firebase.ai.type.ImagenAspectRatio.LANDSCAPE_16x9
        ImagenAspectRatio.PORTRAIT_3x4 -> com.google.firebase.ai.type.ImagenAspectRatio.PORTRAIT_3x4
        ImagenAspectRatio.LANDSCAPE_4x3 -> com.google.firebase.ai.type.ImagenAspectRatio.LANDSCAPE_4x3
    }

/**
 * Jpeg forwards compressionQuality, which may be null and is otherwise already limited to 0..100
 * by Jpeg's init check.
 */
internal fun ImagenImageFormat.toAndroid(): com.google.firebase.ai.type.ImagenImageFormat =
    when (this) {
        is ImagenImageFormat.Png -> com.google.firebase.ai.type.ImagenImageFormat.png()
        is ImagenImageFormat.Jpeg -> com.google.firebase.ai.type.ImagenImageFormat.jpeg(compressionQuality)
    }

internal fun ImagenSafetyFilterLevel.toAndroid(): com.google.firebase.ai.type.ImagenSafetyFilterLevel =
    when (this) {
        ImagenSafetyFilterLevel.BLOCK_LOW_AND_ABOVE -> com.google.firebase.ai.type.ImagenSafetyFilterLevel.BLOCK_LOW_AND_ABOVE
        ImagenSafetyFilterLevel.BLOCK_MEDIUM_AND_ABOVE -> com.google.firebase.ai.type.ImagenSafetyFilterLevel.BLOCK_MEDIUM_AND_ABOVE
        ImagenSafetyFilterLevel.BLOCK_ONLY_HIGH -> com.google.firebase.ai.type.ImagenSafetyFilterLevel.BLOCK_ONLY_HIGH
        ImagenSafetyFilterLevel.BLOCK_NONE -> com.google.firebase.ai.type.ImagenSafetyFilterLevel.BLOCK_NONE
    }

internal fun ImagenPersonFilterLevel.toAndroid(): com.google.firebase.ai.type.ImagenPersonFilterLevel =
    when (this) {
        ImagenPersonFilterLevel.BLOCK_ALL -> com.google.firebase.ai.type.ImagenPersonFilterLevel.BLOCK_ALL
        ImagenPersonFilterLevel.ALLOW_ADULT -> com.google.firebase.ai.type.ImagenPersonFilterLevel.ALLOW_ADULT
        ImagenPersonFilterLevel.ALLOW_ALL -> com.google.firebase.ai.type.ImagenPersonFilterLevel.ALLOW_ALL
    }

/**
 * Both levels are converted and passed positionally, safety filter level first, then person filter
 * level.
 */
internal fun ImagenSafetySettings.toAndroid(): com.google.firebase.ai.type.ImagenSafetySettings =
    com.google.firebase.ai.type.ImagenSafetySettings(safetyFilterLevel.toAndroid(), personFilterLevel.toAndroid())

/**
 * Images keep their order, so two SDK images become a two-element list. filteredReason is passed
 * through unchanged, including null.
 */
internal fun com.google.firebase.ai.type.ImagenGenerationResponse<com.google.firebase.ai.type.ImagenInlineImage>.toCommon(): ImagenGenerationResponse =
    ImagenGenerationResponse(images = images.map { it.toCommon() }, filteredReason = filteredReason)

/**
 * The result's equality compares the image bytes by content, not by array identity.
 */
internal fun com.google.firebase.ai.type.ImagenInlineImage.toCommon(): ImagenInlineImage =
    ImagenInlineImage(data = data, mimeType = mimeType)
