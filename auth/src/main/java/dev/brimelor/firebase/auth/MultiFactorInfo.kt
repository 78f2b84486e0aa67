package dev.brimelor.firebase.auth

/**
 * Information about an enrolled multi-factor authentication factor.
 */
public expect sealed class MultiFactorInfo
