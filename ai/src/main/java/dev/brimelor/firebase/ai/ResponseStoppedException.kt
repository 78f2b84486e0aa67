package dev.brimelor.firebase.ai

/** The answer stopped early; finishReason is the SDK's reason by name, such as "MAX_TOKENS". */
class ResponseStoppedException(
    message: String? = null,
    val response: GenerateContentResponse,
    val finishReason: String? = null,
) : FirebaseAIException(message = message)
