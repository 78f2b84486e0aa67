package dev.brimelor.firebase.auth

/**
 * The SDK's error code, such as "ERROR_INVALID_PHONE_NUMBER", names its FirebaseAuthExceptionCode;
 * a code with no match becomes UNKNOWN. A multi-factor exception keeps its resolver.
 */
internal fun com.google.firebase.auth.FirebaseAuthException.toCommon(): FirebaseAuthException {
    val code = FirebaseAuthExceptionCode.entries.firstOrNull { it.name == errorCode.removePrefix("ERROR_") }
        ?: FirebaseAuthExceptionCode.UNKNOWN
    return if (this is com.google.firebase.auth.FirebaseAuthMultiFactorException) {
        FirebaseAuthMultiFactorException(message, code, MultiFactorResolver(resolver))
    } else {
        FirebaseAuthException(message, code)
    }
}
