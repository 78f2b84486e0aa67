package dev.brimelor.firebase.ai

/**
 * A function the model may call: its parameters by name, and which of them may be left out.
 */
data class FunctionDeclaration(
    val name: String,
    val description: String,
    val parameters: Map<String, Schema>,
    val optionalParameters: List<String> = emptyList(),
)
