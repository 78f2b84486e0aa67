package dev.brimelor.firebase.ai

/** The project's quota for the service is used up. */
class QuotaExceededException(
    message: String? = null,
    cause: Throwable? = null,
) : FirebaseAIException(message = message, cause = cause)
