/*
 * Builds generic OAuth credentials for a provider ID through the Android Firebase credential
 * builder and wraps the result in AuthCredential; the two overloads differ only in how the ID
 * token is attached.
 */
package dev.brimelor.firebase.auth

public actual class OAuthProvider {
    public actual companion object {
        public actual fun getCredential(
            providerId: String,
            idToken: String,
            accessToken: String?,
        ): AuthCredential {
            val builder =
                com.google.firebase.auth.OAuthProvider
                    .newCredentialBuilder(providerId)
                    .setIdToken(idToken)
            // A null access token is skipped, not set.
            if (accessToken != null) builder.setAccessToken(accessToken)
            return AuthCredential(builder.build())
        }

        public actual fun getCredential(
            providerId: String,
            idToken: String,
            rawNonce: String,
            accessToken: String?,
        ): AuthCredential {
            // This overload attaches the ID token together with its raw nonce instead of the ID
            // token alone.
            val builder =
                com.google.firebase.auth.OAuthProvider
                    .newCredentialBuilder(providerId)
                    .setIdTokenWithRawNonce(idToken, rawNonce)
            if (accessToken != null) builder.setAccessToken(accessToken)
            return AuthCredential(builder.build())
        }
    }
}
