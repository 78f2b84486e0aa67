package dev.brimelor.firebase.auth

import kotlinx.coroutines.tasks.await

/**
 * Wraps the Android SDK's FirebaseAuth.
 */
class FirebaseAuth(internal val android: com.google.firebase.auth.FirebaseAuth) {
    val currentUser: FirebaseUser? get() = android.currentUser?.let { FirebaseUser(it) }

    /**
     * A user with a second factor gets [FirebaseAuthMultiFactorException], whose resolver finishes the
     * sign-in; other SDK failures become [FirebaseAuthException].
     */
    suspend fun signInWithCredential(credential: AuthCredential): AuthResult = try {
        AuthResult(android.signInWithCredential(credential.android).await())
    } catch (e: com.google.firebase.auth.FirebaseAuthException) {
        throw e.toCommon()
    }
}
