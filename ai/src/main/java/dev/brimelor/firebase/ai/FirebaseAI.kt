/*
 * Wraps an Android FirebaseAI instance and builds model wrappers from this package's option types.
 * Each factory converts its non-null options with toAndroid and passes null options through as
 * null. It then asks the wrapped instance for the SDK model and wraps the result.
 */
package dev.brimelor.firebase.ai

public class FirebaseAI(internal val android: com.google.firebase.ai.FirebaseAI) {
    /**
     * Safety settings and tools are converted one element at a time. Named arguments keep the
     * differing parameter order safe.
     */
    public fun generativeModel(
        modelName: String,
        generationConfig: GenerationConfig? = null,
        safetySettings: List<SafetySetting>? = null,
        systemInstruction: Content? = null,
        tools: List<Tool>? = null,
        toolConfig: ToolConfig? = null,
    ): GenerativeModel = GenerativeModel(
        android = android.generativeModel(
            modelName = modelName,
            generationConfig = generationConfig?.toAndroid(),
            safetySettings = safetySettings?.map { it.toAndroid() },
            tools = tools?.map { it.toAndroid() },
            toolConfig = toolConfig?.toAndroid(),
            systemInstruction = systemInstruction?.toAndroid(),
        ),
    )

    /**
     * Imagen safety settings are a single object rather than a list.
     */
    public fun imagenModel(
        modelName: String,
        generationConfig: ImagenGenerationConfig? = null,
        safetySettings: ImagenSafetySettings? = null,
    ): ImagenModel = ImagenModel(
        android = android.imagenModel(
            modelName = modelName,
            generationConfig = generationConfig?.toAndroid(),
            safetySettings = safetySettings?.toAndroid(),
        ),
    )

    /**
     * liveGenerationConfig is passed as the SDK's generationConfig. No safety settings or tool
     * config are accepted here.
     */
    public fun liveModel(
        modelName: String,
        liveGenerationConfig: LiveGenerationConfig? = null,
        systemInstruction: Content? = null,
        tools: List<Tool>? = null,
    ): LiveGenerativeModel = LiveGenerativeModel(
        android = android.liveModel(
            modelName = modelName,
            generationConfig = liveGenerationConfig?.toAndroid(),
            tools = tools?.map { it.toAndroid() },
            systemInstruction = systemInstruction?.toAndroid(),
        ),
    )
}
