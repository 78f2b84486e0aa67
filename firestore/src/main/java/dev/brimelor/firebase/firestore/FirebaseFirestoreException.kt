package dev.brimelor.firebase.firestore

/**
 * An exception thrown by Firebase Firestore operations.
 */
public class FirebaseFirestoreException(
    message: String?,
    public val code: FirestoreExceptionCode,
    cause: Throwable? = null,
) : Exception(message, cause)
