/*
 * Converts conversation turns between this package's Content and Part types and the SDK's, in both
 * directions, so requests go out as SDK objects and answers come back as this package's. Some Part
 * constructors take their arguments in a different order on each side, so each branch passes them
 * in the order its target declares.
 */
package dev.brimelor.firebase.ai

internal fun Content.toAndroid(): com.google.firebase.ai.type.Content =
    com.google.firebase.ai.type.Content(role, parts.map { it.toAndroid() })

internal fun com.google.firebase.ai.type.Content.toCommon(): Content = Content(role, parts.map { it.toCommon() })

/**
 * The when is exhaustive over the sealed Part, so a new Part type will not compile until it gets a
 * branch here; FunctionResponsePart is built without isThought.
 */
internal fun Part.toAndroid(): com.google.firebase.ai.type.Part = when (this) {
    is TextPart -> com.google.firebase.ai.type.TextPart(text)
    is InlineDataPart -> com.google.firebase.ai.type.InlineDataPart(data, mimeType, displayName, isThought)
    is FileDataPart -> com.google.firebase.ai.type.FileDataPart(uri, mimeType, isThought)
    is FunctionCallPart -> com.google.firebase.ai.type.FunctionCallPart(name, args, id, isThought)
    is FunctionResponsePart -> com.google.firebase.ai.type.FunctionResponsePart(name, response, id)
    is ExecutableCodePart -> com.google.firebase.ai.type.ExecutableCodePart(language, code, isThought)
}

/**
 * A part type that this package does not know is kept as an empty text part.
 */
internal fun com.google.firebase.ai.type.Part.toCommon(): Part = when (this) {
    is com.google.firebase.ai.type.TextPart -> TextPart(text)
    is com.google.firebase.ai.type.InlineDataPart -> InlineDataPart(mimeType, inlineData, displayName, isThought)
    is com.google.firebase.ai.type.FileDataPart -> FileDataPart(mimeType, uri, isThought)
    is com.google.firebase.ai.type.FunctionCallPart -> FunctionCallPart(name, args, id, isThought)
    is com.google.firebase.ai.type.FunctionResponsePart -> FunctionResponsePart(name, response, id)
    is com.google.firebase.ai.type.ExecutableCodePart -> ExecutableCodePart(language, code, isThought)
    else -> TextPart("")
}
