/*
 * Content part holding a piece of code with its language label, marked as not a thought by
 * default.
 */
package dev.brimelor.firebase.ai

public data class ExecutableCodePart(
    public val language: String,
    public val code: String,
    public val isThought: Boolean = false,
) : Part
