/*
 * Base for this package's AI errors. It is open so specific errors can extend it, and every
 * diagnostic field defaults to null.
 */
package dev.brimelor.firebase.ai

public open class FirebaseAIException(
    message: String? = null,
    cause: Throwable? = null,
    public val httpStatusCode: Int? = null,
    public val responseBody: String? = null,
    public val errorType: String? = null,
    public val underlyingDomain: String? = null,
    public val underlyingCode: Int? = null,
) : Exception(message, cause)
