/*
 * Builds a Google credential through the Android SDK and wraps it as the shared AuthCredential.
 */
package dev.brimelor.firebase.auth

class GoogleAuthProvider {
    companion object {
        /**
         * Both tokens are passed through unchanged, nulls included.
         */
        fun getCredential(
            idToken: String?,
            accessToken: String?,
        ): AuthCredential =
            AuthCredential(
                com.google.firebase.auth.GoogleAuthProvider
                    .getCredential(idToken, accessToken),
            )
    }
}
