package dev.brimelor.firebase.ai

@Suppress("DeprecatedCallableAddReplaceWith")
@Deprecated("Imagen models are deprecated and will be shut down. Migrate to Gemini image generation models. See https://firebase.google.com/docs/ai-logic/generate-images-gemini")
enum class ImagenSafetyFilterLevel {
    /**
     * Declaration order fixes each constant's ordinal, so reordering changes those values.
     */
    BLOCK_LOW_AND_ABOVE,
    BLOCK_MEDIUM_AND_ABOVE,
    BLOCK_ONLY_HIGH,
    BLOCK_NONE
}
