package dev.brimelor.firebase.ai

/** The service answered with an error; httpStatusCode is read from the message when it holds one. */
class ServerException(
    message: String? = null,
    cause: Throwable? = null,
    httpStatusCode: Int? = null,
) : FirebaseAIException(message = message, cause = cause, httpStatusCode = httpStatusCode)
