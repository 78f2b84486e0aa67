package dev.brimelor.firebase.ai

/** The number of tokens that a request holds. */
data class CountTokensResponse(val totalTokens: Int)
