// Stand-in for the Firebase Android SDK: an image model that returns placeholder images made from the prompt.
package com.google.firebase.ai

import com.google.firebase.ai.type.ImagenGenerationConfig
import com.google.firebase.ai.type.ImagenGenerationResponse
import com.google.firebase.ai.type.ImagenInlineImage
import com.google.firebase.ai.type.ImagenSafetySettings
import com.google.firebase.ai.type.ServerException

class ImagenModel internal constructor(
    val modelName: String,
    val generationConfig: ImagenGenerationConfig?,
    val safetySettings: ImagenSafetySettings?,
) {
    suspend fun generateImages(prompt: String): ImagenGenerationResponse<ImagenInlineImage> {
        if (prompt.isBlank()) throw ServerException("Bad request (HTTP 400): the prompt is empty")
        val mimeType = generationConfig?.imageFormat?.mimeType ?: "image/png"
        // The image bytes are the prompt's text plus "#n", not image data from a service as in the
        // SDK.
        val images = (1..(generationConfig?.numberOfImages ?: 1)).map { ImagenInlineImage("$prompt #$it".toByteArray(), mimeType) }
        return ImagenGenerationResponse(images, null)
    }
}
