/*
 * Deprecated safety-filter thresholds for image generation, listed from strictest blocking to no
 * blocking.
 */
package dev.brimelor.firebase.ai

@Suppress("DeprecatedCallableAddReplaceWith")
@Deprecated(message = IMAGEN_DEPRECATION_MESSAGE)
enum class ImagenSafetyFilterLevel {
    BLOCK_LOW_AND_ABOVE,
    BLOCK_MEDIUM_AND_ABOVE,
    BLOCK_ONLY_HIGH,
    BLOCK_NONE
}
