package dev.brimelor.firebase.auth

/**
 * Credentials from a generic OAuth provider, named by its providerId.
 */
public expect class OAuthProvider {
    public companion object {
        public fun getCredential(providerId: String, idToken: String, accessToken: String?): AuthCredential

        public fun getCredential(providerId: String, idToken: String, rawNonce: String, accessToken: String?): AuthCredential
    }
}
