/*
 * Turns a token into the Android SDK's GitHub credential and wraps it in the shared AuthCredential
 * type.
 */
package dev.brimelor.firebase.auth

class GithubAuthProvider {
    companion object {
        fun getCredential(token: String): AuthCredential =
            AuthCredential(
                com.google.firebase.auth.GithubAuthProvider
                    .getCredential(token),
            )
    }
}
