package dev.brimelor.firebase.auth

/** An enrolled factor other than a phone; factorId tells which. */
data class TotpMultiFactorInfo(
    override val uid: String,
    override val displayName: String?,
    override val factorId: String,
    override val enrollmentTimestamp: Long,
) : MultiFactorInfo()
