package dev.brimelor.firebase.ai

/**
 * The result of a function call, sent back to the model; id pairs it with its FunctionCallPart.
 */
public data class FunctionResponsePart(
    public val name: String,
    public val response: Map<String, Any?>,
    public val id: String? = null,
) : Part
