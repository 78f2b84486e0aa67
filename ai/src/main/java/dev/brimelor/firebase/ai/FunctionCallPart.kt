/*
 * Content part requesting a named function call. Args default to empty and id to null.
 */
package dev.brimelor.firebase.ai

public data class FunctionCallPart(
    public val name: String,
    public val args: Map<String, Any?> = emptyMap(),
    public val id: String? = null,
    public val isThought: Boolean = false,
) : Part
