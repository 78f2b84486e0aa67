package dev.brimelor.firebase.ai

/** A DSL marker annotation for the Generative AI SDK. */
@DslMarker annotation class ImagenGenerationConfigDsl
