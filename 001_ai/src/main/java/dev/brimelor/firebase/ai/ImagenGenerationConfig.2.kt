package dev.brimelor.firebase.ai

/**
 * Builds an [ImagenGenerationConfig] using a DSL block. Only assigned properties are set.
 */
@Deprecated(
    "Imagen models are deprecated and will be shut down. Migrate to Gemini image generation models. " +
        "See https://firebase.google.com/docs/ai-logic/generate-images-gemini",
)
/**
 * Each call starts from a new builder, so properties the block leaves unassigned stay unset.
 */
fun imagenGenerationConfig(block: ImagenGenerationConfigBuilder.() -> Unit): ImagenGenerationConfig =
    ImagenGenerationConfigBuilder().apply(block).build()
