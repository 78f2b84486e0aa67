// Stand-in for the Firebase Android SDK: the content of a turn and its parts.
package com.google.firebase.ai.type

class Content(val role: String?, val parts: List<Part>)

interface Part

class TextPart(val text: String) : Part

class InlineDataPart(
    val inlineData: ByteArray,
    val mimeType: String,
    val displayName: String? = null,
    val isThought: Boolean = false,
) : Part

class FileDataPart(val uri: String, val mimeType: String, val isThought: Boolean = false) : Part

class FunctionCallPart(
    val name: String,
    val args: Map<String, Any?>,
    val id: String? = null,
    val isThought: Boolean = false,
) : Part

class FunctionResponsePart(val name: String, val response: Map<String, Any?>, val id: String? = null) : Part

class ExecutableCodePart(val language: String, val code: String, val isThought: Boolean = false) : Part

/** The text of a content's text parts, joined by spaces. */
internal val Content.text: String get() = parts.filterIsInstance<TextPart>().joinToString(" ") { it.text }
