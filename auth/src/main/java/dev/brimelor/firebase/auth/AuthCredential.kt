package dev.brimelor.firebase.auth

/**
 * A credential from one of the providers, to sign in with.
 */
class AuthCredential internal constructor(internal val android: com.google.firebase.auth.AuthCredential)
