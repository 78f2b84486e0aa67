package dev.brimelor.firebase.ai

/**
 * errorType is always "invalidApiKey", while every other field is passed through from the caller.
 */
class InvalidAPIKeyException(
    message: String? = null,
    cause: Throwable? = null,
    httpStatusCode: Int? = null,
    responseBody: String? = null,
    underlyingDomain: String? = null,
    underlyingCode: Int? = null
) : FirebaseAIException(
    message = message,
    cause = cause,
    httpStatusCode = httpStatusCode,
    responseBody = responseBody,
    errorType = "invalidApiKey",
    underlyingDomain = underlyingDomain,
    underlyingCode = underlyingCode
)
