package dev.brimelor.firebase.ai

/**
 * Controls which kinds of people Imagen will generate.
 */
@Deprecated(
    "Imagen models are deprecated and will be shut down. Migrate to Gemini image generation models. " +
        "See https://firebase.google.com/docs/ai-logic/generate-images-gemini",
)
/**
 * toAndroid maps each constant explicitly, so that mapping does not depend on declaration order.
 */
enum class ImagenPersonFilterLevel {
    /** Block all persons. */
    BLOCK_ALL,

    /** Allow only adults. */
    ALLOW_ADULT,

    /** Allow all persons. */
    ALLOW_ALL,
}
