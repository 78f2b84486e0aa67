package dev.brimelor.firebase.ai

/**
 * A model capable of generating images with Imagen.
 */
expect class ImagenModel {
    /** Generates images from a text prompt. */
    suspend fun generateImages(prompt: String): ImagenGenerationResponse
}
