@file:JvmName("LiveGenerationConfigKt")

package dev.brimelor.firebase.ai

/**
 * Configuration options for a Live API session.
 *
 * @property responseModality The requested modality for model responses.
 * @property speechConfig Configuration for speech synthesis.
 * @property temperature The temperature to use for response generation.
 * @property topK The topK value to use for the top-k sampling.
 * @property topP The topP value to use for the top-p sampling.
 * @property maxOutputTokens Maximum number of tokens that can be generated in the response.
 * @property inputAudioTranscription Configuration for transcribing input audio.
 * @property outputAudioTranscription Configuration for transcribing output audio.
 * @property contextWindowCompression Configuration for context window compression.
 */
data class LiveGenerationConfig(
    val responseModality: ResponseModality? = null,
    val speechConfig: SpeechConfig? = null,
    val temperature: Float? = null,
    val topK: Int? = null,
    val topP: Float? = null,
    val maxOutputTokens: Int? = null,
    val inputAudioTranscription: AudioTranscriptionConfig? = null,
    val outputAudioTranscription: AudioTranscriptionConfig? = null,
    val contextWindowCompression: ContextWindowCompressionConfig? = null
)

/**
 * Creates a [LiveGenerationConfig] using a DSL builder.
 *
 * Example:
 * ```kotlin
 * val config = liveGenerationConfig {
 *     temperature = 0.9f
 * }
 * ```
 */
fun liveGenerationConfig(block: LiveGenerationConfigBuilder.() -> Unit): LiveGenerationConfig =
    LiveGenerationConfigBuilder().apply(block).build()
