package dev.brimelor.firebase.ai

/**
 * Both fields default to null, and toAndroid passes each null through unchanged.
 */
data class ToolConfig(
    /**
     * Whether you want the model to predict a function call and under what conditions.
     */
    val functionCallingConfig: FunctionCallingConfig? = null,
    /**
     * The retrieval config with location and language hints.
     */
    val retrievalConfig: RetrievalConfig? = null
)
