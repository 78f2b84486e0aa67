package dev.brimelor.firebase.ai

@GenerationConfigDsl
class LiveGenerationConfigBuilder {
    /** The requested modality for model responses. Can only be set to one modality. */
    var responseModality: ResponseModality? = null

    /** Configuration for speech synthesis. */
    var speechConfig: SpeechConfig? = null

    /**
     * Controls the degree of randomness in token selection.
     * Higher values result in more diverse responses, lower values are more deterministic.
     */
    var temperature: Float? = null

    /**
     * The top-K value to use for top-k sampling.
     * Sampling considers the set of [topK] most probable tokens.
     */
    var topK: Int? = null

    /**
     * The top-P value to use for top-p (nucleus) sampling.
     * Sampling considers the set of tokens whose cumulative probability reaches [topP].
     */
    var topP: Float? = null

    /** The maximum number of tokens that can be generated in the response. */
    var maxOutputTokens: Int? = null

    /** Configuration for transcribing input audio. */
    var inputAudioTranscription: AudioTranscriptionConfig? = null

    /** Configuration for transcribing output audio. */
    var outputAudioTranscription: AudioTranscriptionConfig? = null

    /** Configuration for context window compression. */
    var contextWindowCompression: ContextWindowCompressionConfig? = null

    /**
     * Arguments are positional, so their order must match the LiveGenerationConfig constructor.
     * Swapping temperature and topP (both Float?) or the two transcription configs would still
     * compile. Unset properties stay null. Being internal, this is reached outside the module only
     * through liveGenerationConfig.
     */
    internal fun build(): LiveGenerationConfig =
        LiveGenerationConfig(
            responseModality,
            speechConfig,
            temperature,
            topK,
            topP,
            maxOutputTokens,
            inputAudioTranscription,
            outputAudioTranscription,
            contextWindowCompression
        )
}
