/*
 * Translates exceptions from the Android Firebase AI SDK into this package's exception types by
 * matching on the SDK subclass. Blocked and stopped prompts carry a converted response but no
 * cause, while the key, quota and server cases keep the original as cause. A stopped response
 * takes the first candidate's finish-reason name, or null when there are no candidates. An
 * unrecognized SDK subtype becomes a generic FirebaseAIException that records the SDK class name.
 * Any other throwable is returned as it is.
 */
package dev.brimelor.firebase.ai

/**
 * Converts an exception thrown by the Android Firebase AI SDK into its common counterpart.
 * Throwables that are not Firebase AI exceptions are returned unchanged.
 */
internal fun mapAndroidException(e: Throwable): Throwable = when (e) {
    is com.google.firebase.ai.type.FirebaseAIException -> when (e) {
        is com.google.firebase.ai.type.PromptBlockedException -> PromptBlockedException(
            message = e.message,
            response = e.response?.toCommon(),
        )
        is com.google.firebase.ai.type.ResponseStoppedException -> ResponseStoppedException(
            message = e.message,
            response = e.response.toCommon(),
            finishReason = e.response.candidates
                .firstOrNull()
                ?.finishReason
                ?.name,
        )
        is com.google.firebase.ai.type.InvalidAPIKeyException -> InvalidAPIKeyException(
            message = e.message,
            cause = e,
        )
        is com.google.firebase.ai.type.QuotaExceededException -> QuotaExceededException(
            message = e.message,
            cause = e,
        )
        is com.google.firebase.ai.type.ServerException -> ServerException(
            message = e.message,
            cause = e,
            httpStatusCode = parseHttpStatusFromMessage(e.message),
        )
        else -> FirebaseAIException(
            message = e.message,
            cause = e,
            underlyingDomain = e::class.qualifiedName,
        )
    }
    else -> e
}

/**
 * Both functions take one Throwable on the JVM, so without a distinct JVM name their signatures
 * would clash.
 */
@JvmName("mapAndroidExceptionOf")
internal fun Throwable.mapAndroidException(): Throwable = mapAndroidException(this)

/**
 * Being inline, the block may call suspend functions when the caller is a coroutine.
 */
internal inline fun <T> wrapAndroidException(block: () -> T): T {
    try {
        return block()
    } catch (e: Throwable) {
        // Cancellation and other non-SDK throwables are rethrown as they are, because the mapping
        // only replaces Firebase AI exceptions.
        throw mapAndroidException(e)
    }
}
