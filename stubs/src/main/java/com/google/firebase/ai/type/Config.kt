// Stand-in for the Firebase Android SDK: what a model is built with.
package com.google.firebase.ai.type

/**
 * Built here through a public constructor with five settings, while the SDK builds its
 * GenerationConfig with a builder and takes more settings, such as stop sequences and a response
 * schema.
 */
class GenerationConfig(
    val temperature: Float? = null,
    val topK: Int? = null,
    val topP: Float? = null,
    val maxOutputTokens: Int? = null,
    val imageConfig: ImageConfig? = null,
)

class ImageConfig(val aspectRatio: AspectRatio?, val imageSize: ImageSize?)

enum class AspectRatio { SQUARE_1x1, PORTRAIT_9x16, LANDSCAPE_16x9, PORTRAIT_3x4, LANDSCAPE_4x3 }

enum class ImageSize { SIZE_512, SIZE_1K, SIZE_2K, SIZE_4K }

class SafetySetting(val harmCategory: HarmCategory, val threshold: HarmBlockThreshold)

enum class HarmBlockThreshold { LOW_AND_ABOVE, MEDIUM_AND_ABOVE, ONLY_HIGH, NONE, OFF }

/** A tool the model may use; [name] tells which. */
class Tool private constructor(val name: String, val functionDeclarations: List<FunctionDeclaration>? = null) {
    companion object {
        fun functionDeclarations(declarations: List<FunctionDeclaration>): Tool = Tool("functionDeclarations", declarations)

        fun googleSearch(): Tool = Tool("googleSearch")

        fun urlContext(): Tool = Tool("urlContext")

        fun codeExecution(): Tool = Tool("codeExecution")

        fun googleMaps(): Tool = Tool("googleMaps")
    }
}

class FunctionDeclaration(
    val name: String,
    val description: String,
    val parameters: Map<String, Schema>,
    val optionalParameters: List<String> = emptyList(),
)

/** A JSON schema; [required] lists the properties of an object that are not optional. */
class Schema private constructor(
    val type: String,
    val description: String? = null,
    val nullable: Boolean = false,
    val format: String? = null,
    val enum: List<String>? = null,
    val items: Schema? = null,
    val properties: Map<String, Schema>? = null,
    val required: List<String>? = null,
) {
    companion object {
        fun str(description: String? = null, nullable: Boolean = false): Schema = Schema("STRING", description, nullable)

        fun enumeration(values: List<String>, description: String? = null, nullable: Boolean = false): Schema =
            Schema("STRING", description, nullable, format = "enum", enum = values)

        fun numInt(description: String? = null, nullable: Boolean = false): Schema = Schema("INTEGER", description, nullable)

        fun numLong(description: String? = null, nullable: Boolean = false): Schema =
            Schema("INTEGER", description, nullable, format = "int64")

        fun numFloat(description: String? = null, nullable: Boolean = false): Schema =
            Schema("NUMBER", description, nullable, format = "float")

        fun numDouble(description: String? = null, nullable: Boolean = false): Schema = Schema("NUMBER", description, nullable)

        fun boolean(description: String? = null, nullable: Boolean = false): Schema = Schema("BOOLEAN", description, nullable)

        fun array(items: Schema, description: String? = null, nullable: Boolean = false): Schema =
            Schema("ARRAY", description, nullable, items = items)

        fun obj(
            properties: Map<String, Schema>,
            optionalProperties: List<String> = emptyList(),
            description: String? = null,
            nullable: Boolean = false,
        ): Schema = Schema(
            "OBJECT", description, nullable, properties = properties,
            required = properties.keys.filter { it !in optionalProperties },
        )
    }
}

class ToolConfig(val functionCallingConfig: FunctionCallingConfig?, val retrievalConfig: RetrievalConfig?)

class FunctionCallingConfig private constructor(val mode: String, val allowedFunctionNames: List<String>? = null) {
    companion object {
        fun auto(): FunctionCallingConfig = FunctionCallingConfig("AUTO")

        fun any(allowedFunctionNames: List<String>? = null): FunctionCallingConfig = FunctionCallingConfig("ANY", allowedFunctionNames)

        fun none(): FunctionCallingConfig = FunctionCallingConfig("NONE")
    }
}

class LatLng(val latitude: Double, val longitude: Double)

class RetrievalConfig(val latLng: LatLng?, val languageCode: String?)

class RetrievalConfigBuilder {
    var latLng: LatLng? = null
    var languageCode: String? = null
}

fun retrievalConfig(init: RetrievalConfigBuilder.() -> Unit): RetrievalConfig =
    RetrievalConfigBuilder().apply(init).let { RetrievalConfig(it.latLng, it.languageCode) }

class LiveGenerationConfig(
    val responseModality: ResponseModality? = null,
    val speechConfig: SpeechConfig? = null,
    val temperature: Float? = null,
    val topK: Int? = null,
    val topP: Float? = null,
    val maxOutputTokens: Int? = null,
    val inputAudioTranscription: AudioTranscriptionConfig? = null,
    val outputAudioTranscription: AudioTranscriptionConfig? = null,
    val contextWindowCompression: ContextWindowCompressionConfig? = null,
)

enum class ResponseModality { TEXT, IMAGE, AUDIO }

class SpeechConfig(val voiceName: String)

class AudioTranscriptionConfig

class ContextWindowCompressionConfig(val triggerTokens: Long?, val slidingWindowTargetTokens: Long?)
