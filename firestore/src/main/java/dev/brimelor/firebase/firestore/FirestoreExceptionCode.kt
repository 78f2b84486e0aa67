/*
 * Seventeen entries, OK first and UNAUTHENTICATED last. Declaration order fixes each ordinal, so
 * inserting or reordering entries shifts those numbers.
 */
package dev.brimelor.firebase.firestore

/** Why a Firestore operation failed; [FirebaseFirestoreException.code] carries it. */
public enum class FirestoreExceptionCode {
    OK,
    CANCELLED,
    UNKNOWN,
    INVALID_ARGUMENT,
    DEADLINE_EXCEEDED,
    NOT_FOUND,
    ALREADY_EXISTS,
    PERMISSION_DENIED,
    RESOURCE_EXHAUSTED,
    FAILED_PRECONDITION,
    ABORTED,
    OUT_OF_RANGE,
    UNIMPLEMENTED,
    INTERNAL,
    UNAVAILABLE,
    DATA_LOSS,
    UNAUTHENTICATED,
}
