/*
 * Immutable record of token counts, each paired with a per-modality details list.
 */
package dev.brimelor.firebase.ai

/**
 * Every field defaults to zero or an empty list, so absent counts never read as null.
 */
data class UsageMetadata(
    val promptTokenCount: Int = 0,
    val candidatesTokenCount: Int = 0,
    val totalTokenCount: Int = 0,
    val thoughtsTokenCount: Int = 0,
    val toolUsePromptTokenCount: Int = 0,
    val cachedContentTokenCount: Int = 0,
    val promptTokensDetails: List<ModalityTokenCount> = emptyList(),
    val candidatesTokensDetails: List<ModalityTokenCount> = emptyList(),
    val toolUsePromptTokensDetails: List<ModalityTokenCount> = emptyList(),
    val cacheTokensDetails: List<ModalityTokenCount> = emptyList()
)
