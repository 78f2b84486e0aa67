/*
 * Converts failures from the Android Firestore SDK into the common FirebaseFirestoreException, so
 * callers handle a single type. toCommonFirestoreException picks the path: an Android exception
 * goes through toCommon, which keeps its message and maps its code, and any other exception is
 * wrapped with code UNKNOWN.
 */
@file:JvmName("FirebaseFirestoreException_androidKt")

package dev.brimelor.firebase.firestore

import com.google.firebase.firestore.FirebaseFirestoreException as AndroidFirebaseFirestoreException

/**
 * Running this again on its own result returns the same object. In the fallback branch a null
 * message is replaced by toString(); for example, an IllegalStateException with no message yields
 * "java.lang.IllegalStateException", and the original exception becomes the cause.
 */
internal fun Exception.toCommonFirestoreException(): FirebaseFirestoreException {
    return when (this) {
        is AndroidFirebaseFirestoreException -> this.toCommon()
        // pass through to not wrap multiple times
        is FirebaseFirestoreException -> this
        else -> FirebaseFirestoreException(
            message = message ?: toString(),
            code = FirestoreExceptionCode.UNKNOWN,
            cause = this,
        )
    }
}

/**
 * Only the message and the mapped code are carried over; the Android exception is not set as the
 * cause.
 */
internal fun AndroidFirebaseFirestoreException.toCommon(): FirebaseFirestoreException {
    return FirebaseFirestoreException(
        message = message,
        code = code.toCommon(),
    )
}

internal fun AndroidFirebaseFirestoreException.Code.toCommon(): FirestoreExceptionCode {
    // Each Android code maps to the common constant of the same name. Because this when is an
    // exhaustive expression over the enum, a code added to the Android enum stops compilation
    // until it is mapped here.
    return when (this) {
        AndroidFirebaseFirestoreException.Code.OK -> FirestoreExceptionCode.OK
        AndroidFirebaseFirestoreException.Code.CANCELLED -> FirestoreExceptionCode.CANCELLED
        AndroidFirebaseFirestoreException.Code.UNKNOWN -> FirestoreExceptionCode.UNKNOWN
        AndroidFirebaseFirestoreException.Code.INVALID_ARGUMENT -> FirestoreExceptionCode.INVALID_ARGUMENT
        AndroidFirebaseFirestoreException.Code.DEADLINE_EXCEEDED -> FirestoreExceptionCode.DEADLINE_EXCEEDED
        AndroidFirebaseFirestoreException.Code.NOT_FOUND -> FirestoreExceptionCode.NOT_FOUND
        AndroidFirebaseFirestoreException.Code.ALREADY_EXISTS -> FirestoreExceptionCode.ALREADY_EXISTS
        AndroidFirebaseFirestoreException.Code.PERMISSION_DENIED -> FirestoreExceptionCode.PERMISSION_DENIED
        AndroidFirebaseFirestoreException.Code.RESOURCE_EXHAUSTED -> FirestoreExceptionCode.RESOURCE_EXHAUSTED
        AndroidFirebaseFirestoreException.Code.FAILED_PRECONDITION -> FirestoreExceptionCode.FAILED_PRECONDITION
        AndroidFirebaseFirestoreException.Code.ABORTED -> FirestoreExceptionCode.ABORTED
        AndroidFirebaseFirestoreException.Code.OUT_OF_RANGE -> FirestoreExceptionCode.OUT_OF_RANGE
        AndroidFirebaseFirestoreException.Code.UNIMPLEMENTED -> FirestoreExceptionCode.UNIMPLEMENTED
        AndroidFirebaseFirestoreException.Code.INTERNAL -> FirestoreExceptionCode.INTERNAL
        AndroidFirebaseFirestoreException.Code.UNAVAILABLE -> FirestoreExceptionCode.UNAVAILABLE
        AndroidFirebaseFirestoreException.Code.DATA_LOSS -> FirestoreExceptionCode.DATA_LOSS
        AndroidFirebaseFirestoreException.Code.UNAUTHENTICATED -> FirestoreExceptionCode.UNAUTHENTICATED
    }
}
