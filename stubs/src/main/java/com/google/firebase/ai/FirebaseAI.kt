// Stand-in for the Firebase Android SDK: the entry point to the models, which run in memory here.
package com.google.firebase.ai

import com.google.firebase.FirebaseApp
import com.google.firebase.ai.type.Content
import com.google.firebase.ai.type.GenerationConfig
import com.google.firebase.ai.type.ImagenGenerationConfig
import com.google.firebase.ai.type.ImagenSafetySettings
import com.google.firebase.ai.type.LiveGenerationConfig
import com.google.firebase.ai.type.SafetySetting
import com.google.firebase.ai.type.Tool
import com.google.firebase.ai.type.ToolConfig

class FirebaseAI private constructor(val app: FirebaseApp) {
    fun generativeModel(
        modelName: String,
        generationConfig: GenerationConfig? = null,
        safetySettings: List<SafetySetting>? = null,
        tools: List<Tool>? = null,
        toolConfig: ToolConfig? = null,
        systemInstruction: Content? = null,
    ): GenerativeModel = GenerativeModel(modelName, generationConfig, safetySettings, tools, toolConfig, systemInstruction)

    fun imagenModel(
        modelName: String,
        generationConfig: ImagenGenerationConfig? = null,
        safetySettings: ImagenSafetySettings? = null,
    ): ImagenModel = ImagenModel(modelName, generationConfig, safetySettings)

    fun liveModel(
        modelName: String,
        generationConfig: LiveGenerationConfig? = null,
        tools: List<Tool>? = null,
        systemInstruction: Content? = null,
    ): LiveGenerativeModel = LiveGenerativeModel(modelName, generationConfig, tools, systemInstruction)

    companion object {
        // Takes only the app here, while the SDK's getInstance also takes the backend to call.
        fun getInstance(app: FirebaseApp = FirebaseApp.getInstance()): FirebaseAI = FirebaseAI(app)
    }
}
