package dev.brimelor.firebase.ai

/**
 * Controls which kinds of people Imagen will generate.
 *
 * toAndroid maps each constant explicitly, so that mapping does not depend on declaration order.
 */
@Deprecated(message = IMAGEN_DEPRECATION_MESSAGE)
enum class ImagenPersonFilterLevel {
    /** Block all persons. */
    BLOCK_ALL,

    /** Allow only adults. */
    ALLOW_ADULT,

    /** Allow all persons. */
    ALLOW_ALL,
}
