/*
 * Holds the Imagen @Deprecated message; it is const so annotation arguments can reference it.
 */
package dev.brimelor.firebase.ai

internal const val IMAGEN_DEPRECATION_MESSAGE =
    "Imagen models are deprecated and will be shut down. Migrate to Gemini image generation models. See https://firebase.google.com/docs/ai-logic/generate-images-gemini"
