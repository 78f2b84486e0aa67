package dev.brimelor.firebase.auth

/**
 * A session that should be passed to enroll a second authentication factor
 * or sign in with a second factor.
 */
public expect class MultiFactorSession
