package dev.brimelor.firebase.ai

/**
 * A tool the model may use to answer.
 */
sealed class Tool {
    /** Functions that the model may ask the caller to run. */
    data class FunctionDeclarations(val declarations: List<FunctionDeclaration>) : Tool()

    object GoogleSearch : Tool()

    object UrlContext : Tool()

    object CodeExecution : Tool()

    object GoogleMaps : Tool()
}
