/*
 * Names the reasons a candidate's generation can end. Each constant's name, as Enum.name returns
 * it, is its string form.
 */
package dev.brimelor.firebase.ai

public enum class FinishReason {
    UNKNOWN,
    STOP,
    MAX_TOKENS,
    SAFETY,
    RECITATION,
    OTHER,
    BLOCKLIST,
    PROHIBITED_CONTENT,
    SPII,
    MALFORMED_FUNCTION_CALL,
    IMAGE_SAFETY,
    IMAGE_PROHIBITED_CONTENT,
    IMAGE_OTHER,
    NO_IMAGE,
    IMAGE_RECITATION,
    LANGUAGE,
    UNEXPECTED_TOOL_CALL,
    TOO_MANY_TOOL_CALLS,
    MISSING_THOUGHT_SIGNATURE,
    MALFORMED_RESPONSE,
}
