package dev.brimelor.firebase.ai

/**
 * A model capable of generating images with Imagen.
 */
actual class ImagenModel internal constructor(
    internal val android: com.google.firebase.ai.ImagenModel,
) {
    /**
     * Generates images from a text prompt.
     *
     * Failures from the Firebase SDK are mapped to this library's exceptions.
     */
    actual suspend fun generateImages(prompt: String): ImagenGenerationResponse =
        wrapAndroidException { android.generateImages(prompt).toCommon() }
}
