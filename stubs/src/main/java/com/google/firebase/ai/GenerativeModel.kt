// Stand-in for the Firebase Android SDK: a model that computes its answer from the text of the last turn.
package com.google.firebase.ai

import com.google.firebase.ai.type.Candidate
import com.google.firebase.ai.type.Content
import com.google.firebase.ai.type.CountTokensResponse
import com.google.firebase.ai.type.FinishReason
import com.google.firebase.ai.type.GenerateContentResponse
import com.google.firebase.ai.type.GenerationConfig
import com.google.firebase.ai.type.ResponseStoppedException
import com.google.firebase.ai.type.SafetySetting
import com.google.firebase.ai.type.ServerException
import com.google.firebase.ai.type.TextPart
import com.google.firebase.ai.type.Tool
import com.google.firebase.ai.type.ToolConfig
import com.google.firebase.ai.type.UsageMetadata
import com.google.firebase.ai.type.text
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GenerativeModel internal constructor(
    val modelName: String,
    val generationConfig: GenerationConfig?,
    val safetySettings: List<SafetySetting>?,
    val tools: List<Tool>?,
    val toolConfig: ToolConfig?,
    val systemInstruction: Content?,
) {
    suspend fun generateContent(contents: List<Content>): GenerateContentResponse = answer(contents).single()

    suspend fun generateContent(prompt: String): GenerateContentResponse = generateContent(listOf(userTurn(prompt)))

    fun generateContentStream(contents: List<Content>): Flow<GenerateContentResponse> =
        flow { answer(contents, chunked = true).forEach { emit(it) } }

    fun generateContentStream(prompt: String): Flow<GenerateContentResponse> = generateContentStream(listOf(userTurn(prompt)))

    /**
     * Counts whitespace-separated words of all turns, after checked rejects an empty last turn,
     * while the SDK asks the service to count tokens.
     */
    suspend fun countTokens(contents: List<Content>): CountTokensResponse =
        CountTokensResponse(promptWords(contents).size)

    suspend fun countTokens(prompt: String): CountTokensResponse = countTokens(listOf(userTurn(prompt)))

    fun startChat(history: List<Content>): Chat = Chat(this, history)

    /**
     * The answer to [contents], as one response or, with [chunked], one response a word. The last
     * response carries the finish reason and the usage; an answer past maxOutputTokens is cut there.
     */
    internal fun answer(contents: List<Content>, chunked: Boolean = false): List<GenerateContentResponse> {
        val promptWords = promptWords(contents)
        // The answer echoes the last turn as "You said:" plus its words, while the SDK sends the
        // request, with safety settings, tools and system instruction, to the service; this stub
        // never reads those settings.
        val full = listOf("You") + "said:" + words(contents.last().text)
        val max = generationConfig?.maxOutputTokens ?: Int.MAX_VALUE
        val said = full.take(max)
        val reason = if (full.size > max) FinishReason.MAX_TOKENS else FinishReason.STOP
        val pieces = if (chunked) said.mapIndexed { i, w -> if (i < said.lastIndex) "$w " else w } else listOf(said.joinToString(" "))
        val responses = pieces.mapIndexed { i, piece ->
            val last = i == pieces.lastIndex
            GenerateContentResponse(
                candidates = listOf(Candidate(Content("model", listOf(TextPart(piece))), if (last) reason else null)),
                usageMetadata = if (last) UsageMetadata(promptWords.size, said.size, promptWords.size + said.size) else null,
            )
        }
        if (reason == FinishReason.MAX_TOKENS) {
            throw ResponseStoppedException(responses.last(), "Response stopped: MAX_TOKENS after $max tokens")
        }
        return responses
    }

    private fun checked(contents: List<Content>): List<Content> {
        val parts = contents.lastOrNull()?.parts.orEmpty()
        if (parts.isEmpty() || parts.all { it is TextPart && it.text.isBlank() }) {
            throw ServerException("Bad request (HTTP 400): the request holds no content")
        }
        return contents
    }

    private fun words(text: String): List<String> = text.split(Regex("\\s+")).filter { it.isNotEmpty() }

    /** The words of the text in [contents], which must hold a prompt. */
    private fun promptWords(contents: List<Content>): List<String> = words(checked(contents).joinToString(" ") { it.text })

    internal fun userTurn(prompt: String) = Content("user", listOf(TextPart(prompt)))
}
