package dev.brimelor.firebase.ai

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * Stateful chat backed by `com.google.firebase.ai.Chat` on Android.
 */
public actual class Chat(internal val android: com.google.firebase.ai.Chat) {

    /**
     * The accumulated conversation, converted to this SDK's [Content].
     */
    public actual val history: List<Content>
        get() = android.history.map { it.toCommon() }

    /**
     * Sends [content] as the next turn and returns the model's response.
     * Failures are rethrown through [mapAndroidException].
     */
    public actual suspend fun sendMessage(content: Content): GenerateContentResponse =
        wrapAndroidException {
            // Both the outgoing conversion and the response conversion run inside the wrapper, so
            // a failure in either is rethrown through mapAndroidException, just like a failure of
            // the send itself.
            android.sendMessage(content.toAndroid()).toCommon()
        }

    /**
     * Convenience overload: sends [prompt] as a text turn.
     * Failures are rethrown through [mapAndroidException].
     */
    public actual suspend fun sendMessage(prompt: String): GenerateContentResponse =
        wrapAndroidException {
            // The prompt goes to the Android overload unchanged instead of being wrapped into
            // Content here, so the Android Chat decides how it becomes a turn.
            android.sendMessage(prompt).toCommon()
        }

    /**
     * Streams the response to [content] as it is generated.
     */
    public actual fun sendMessageStream(content: Content): Flow<GenerateContentResponse> =
        android.sendMessageStream(content.toAndroid())
            .map { response -> response.toCommon() }
            .catch { throw mapAndroidException(it) }

    /**
     * Convenience overload: streams the response to a text turn.
     */
    public actual fun sendMessageStream(prompt: String): Flow<GenerateContentResponse> =
        android.sendMessageStream(prompt)
            .map { response -> response.toCommon() }
            .catch { throw mapAndroidException(it) }
}
