package dev.brimelor.firebase.auth

/**
 * An authentication error, with its [code].
 */
open class FirebaseAuthException(message: String?, val code: FirebaseAuthExceptionCode) : Exception(message)
