/*
 * Wraps a platform user, and every property read builds a new value from it, so metadata and
 * multiFactor reflect the user at that moment.
 */
package dev.brimelor.firebase.auth

/**
 * A signed-in user.
 */
class FirebaseUser internal constructor(internal val android: com.google.firebase.auth.FirebaseUser) {
    val uid: String get() = android.uid

    val metadata: UserMetadata
        get() = UserMetadata(android.metadata.creationTimestamp, android.metadata.lastSignInTimestamp)

    val multiFactor: MultiFactor get() = MultiFactor(android.multiFactor)
}
