package dev.brimelor.firebase.ai

/**
 * Aspect ratio of a generated image; entry names give width by height.
 */
enum class AspectRatio {
    SQUARE_1x1,
    PORTRAIT_9x16,
    LANDSCAPE_16x9,
    PORTRAIT_3x4,
    LANDSCAPE_4x3,
}
