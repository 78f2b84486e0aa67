// Stand-in for the Firebase Android SDK: sign-in credentials and the providers that make them.
package com.google.firebase.auth

/** What a user signs in with; [key] names the account it stands for. */
open class AuthCredential internal constructor(val provider: String, internal val key: String)

class PhoneAuthCredential internal constructor(val verificationId: String, val smsCode: String) :
    AuthCredential("phone", "phone:$verificationId")

object GithubAuthProvider {
    fun getCredential(token: String): AuthCredential = AuthCredential("github.com", "github.com:$token")
}

object GoogleAuthProvider {
    fun getCredential(idToken: String?, accessToken: String?): AuthCredential {
        require(idToken != null || accessToken != null) { "idToken or accessToken must be set" }
        return AuthCredential("google.com", "google.com:${idToken ?: accessToken}")
    }
}

class OAuthProvider private constructor() {
    class CredentialBuilder internal constructor(private val providerId: String) {
        private var idToken: String? = null
        private var accessToken: String? = null

        fun setIdToken(idToken: String): CredentialBuilder = apply { this.idToken = idToken }

        /**
         * The rawNonce is ignored here, while the real builder keeps it with the credential so
         * that the server can check it against the ID token.
         */
        fun setIdTokenWithRawNonce(idToken: String, rawNonce: String): CredentialBuilder = apply { this.idToken = idToken }

        fun setAccessToken(accessToken: String): CredentialBuilder = apply { this.accessToken = accessToken }

        fun build(): AuthCredential = AuthCredential(providerId, "$providerId:${idToken ?: accessToken}")
    }

    companion object {
        fun newCredentialBuilder(providerId: String): CredentialBuilder = CredentialBuilder(providerId)
    }
}
