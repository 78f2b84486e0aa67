package dev.brimelor.firebase.auth

/**
 * The outcome of a sign-in: the signed-in user.
 */
class AuthResult internal constructor(internal val android: com.google.firebase.auth.AuthResult) {
    val user: FirebaseUser? get() = android.user?.let { FirebaseUser(it) }
}
