package dev.brimelor.firebase.ai

/** Why a prompt was blocked. */
enum class BlockReason {
    UNKNOWN,
    SAFETY,
    OTHER,
    BLOCKLIST,
    PROHIBITED_CONTENT,
}
