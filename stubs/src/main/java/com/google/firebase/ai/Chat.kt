// Stand-in for the Firebase Android SDK: a chat that keeps its history in memory.
package com.google.firebase.ai

import com.google.firebase.ai.type.Content
import com.google.firebase.ai.type.GenerateContentResponse
import com.google.firebase.ai.type.TextPart
import com.google.firebase.ai.type.text
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class Chat internal constructor(private val model: GenerativeModel, history: List<Content>) {
    /** Each turn adds the user's content and the model's answer. */
    val history: MutableList<Content> = history.toMutableList()

    suspend fun sendMessage(content: Content): GenerateContentResponse {
        val response = model.answer(history + content).single()
        history += listOf(content, response.candidates.first().content)
        return response
    }

    suspend fun sendMessage(prompt: String): GenerateContentResponse = sendMessage(model.userTurn(prompt))

    /** The turn joins the history once the stream ends. */
    fun sendMessageStream(content: Content): Flow<GenerateContentResponse> = flow {
        val chunks = model.answer(history + content, chunked = true)
        chunks.forEach { emit(it) }
        val answer = chunks.joinToString("") { it.candidates.first().content.text }
        history += listOf(content, Content("model", listOf(TextPart(answer))))
    }

    fun sendMessageStream(prompt: String): Flow<GenerateContentResponse> =
        sendMessageStream(model.userTurn(prompt))
}
