package dev.brimelor.firebase.ai

/** Aspect ratio of the image. */
@Deprecated(message = IMAGEN_DEPRECATION_MESSAGE)
enum class ImagenAspectRatio {
    /**
     * Entry names give width by height; PORTRAIT ratios are taller than wide.
     */
    SQUARE_1x1,
    PORTRAIT_9x16,
    LANDSCAPE_16x9,
    PORTRAIT_3x4,
    LANDSCAPE_4x3,
}
