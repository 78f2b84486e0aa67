package dev.brimelor.firebase.ai

/** The prompt was blocked; response, when present, holds the prompt feedback that says why. */
class PromptBlockedException(
    message: String? = null,
    val response: GenerateContentResponse? = null,
) : FirebaseAIException(message = message)
