package dev.brimelor.firebase.ai

/**
 * When the model calls functions; with ANY, allowedFunctionNames limits it to those named.
 */
data class FunctionCallingConfig(val mode: FunctionCallingMode, val allowedFunctionNames: List<String>? = null)
