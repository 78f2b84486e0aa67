package dev.brimelor.firebase.ai

/**
 * One turn of a conversation: who speaks ([role], such as "user" or "model") and what, in order.
 */
public data class Content(public val role: String? = "user", public val parts: List<Part>)
