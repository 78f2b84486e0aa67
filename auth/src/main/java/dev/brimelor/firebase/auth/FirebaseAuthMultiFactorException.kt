/*
 * Extends the auth exception with a MultiFactorResolver carried alongside the message and error
 * code.
 */
package dev.brimelor.firebase.auth

class FirebaseAuthMultiFactorException(
    message: String?,
    errorCode: FirebaseAuthExceptionCode,
    val resolver: MultiFactorResolver,
) : FirebaseAuthException(message, errorCode)
