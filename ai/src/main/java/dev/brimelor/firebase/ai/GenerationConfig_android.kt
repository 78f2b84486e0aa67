/*
 * Turns this package's generation, image, safety and live settings into the SDK's types. Each
 * value passes through as given, and nulls stay null so the SDK keeps its own defaults.
 */
package dev.brimelor.firebase.ai

/**
 * The enums below share their constant names with the SDK's, so each maps by name.
 */
internal fun GenerationConfig.toAndroid(): com.google.firebase.ai.type.GenerationConfig =
    com.google.firebase.ai.type.GenerationConfig(temperature, topK, topP, maxOutputTokens, imageConfig?.toAndroid())

/**
 * Enum valueOf throws IllegalArgumentException when the SDK has no constant of the same name, so
 * any entry added here must also exist there.
 */
internal fun ImageConfig.toAndroid(): com.google.firebase.ai.type.ImageConfig =
    com.google.firebase.ai.type.ImageConfig(
        aspectRatio?.let { com.google.firebase.ai.type.AspectRatio.valueOf(it.name) },
        imageSize?.let { com.google.firebase.ai.type.ImageSize.valueOf(it.name) },
    )

internal fun SafetySetting.toAndroid(): com.google.firebase.ai.type.SafetySetting =
    com.google.firebase.ai.type.SafetySetting(
        com.google.firebase.ai.type.HarmCategory.valueOf(harmCategory.name),
        com.google.firebase.ai.type.HarmBlockThreshold.valueOf(threshold.name),
    )

/**
 * The transcription configs carry no settings, so only whether each one is set is passed on, as a
 * new empty SDK config.
 */
internal fun LiveGenerationConfig.toAndroid(): com.google.firebase.ai.type.LiveGenerationConfig =
    com.google.firebase.ai.type.LiveGenerationConfig(
        responseModality = responseModality?.let { com.google.firebase.ai.type.ResponseModality.valueOf(it.name) },
        speechConfig = speechConfig?.let { com.google.firebase.ai.type.SpeechConfig(it.voiceName) },
        temperature = temperature,
        topK = topK,
        topP = topP,
        maxOutputTokens = maxOutputTokens,
        inputAudioTranscription = inputAudioTranscription?.let { com.google.firebase.ai.type.AudioTranscriptionConfig() },
        outputAudioTranscription = outputAudioTranscription?.let { com.google.firebase.ai.type.AudioTranscriptionConfig() },
        contextWindowCompression = contextWindowCompression?.let {
            // Both token limits pass through as given, nulls included.
            com.google.firebase.ai.type.ContextWindowCompressionConfig(it.triggerTokens, it.slidingWindowTargetTokens)
        },
    )
