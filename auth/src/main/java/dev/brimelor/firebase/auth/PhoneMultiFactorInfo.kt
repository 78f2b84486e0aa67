package dev.brimelor.firebase.auth

/** An enrolled phone factor. */
data class PhoneMultiFactorInfo(
    override val uid: String,
    override val displayName: String?,
    override val factorId: String,
    override val enrollmentTimestamp: Long,
    val phoneNumber: String,
) : MultiFactorInfo()
