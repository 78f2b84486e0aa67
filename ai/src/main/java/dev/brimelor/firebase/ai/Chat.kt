package dev.brimelor.firebase.ai

import kotlinx.coroutines.flow.Flow

/**
 * A multi-turn conversation with a [GenerativeModel], started by [GenerativeModel.startChat].
 */
public expect class Chat {
    /** The turns so far, the user's and the model's. */
    public val history: List<Content>

    public suspend fun sendMessage(content: Content): GenerateContentResponse

    public suspend fun sendMessage(prompt: String): GenerateContentResponse

    public fun sendMessageStream(content: Content): Flow<GenerateContentResponse>

    public fun sendMessageStream(prompt: String): Flow<GenerateContentResponse>
}
