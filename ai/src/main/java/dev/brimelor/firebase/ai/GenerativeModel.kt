/*
 * Wraps the Android Firebase AI model behind common types. Each call converts Content inputs with
 * toAndroid, delegates to the Android model, converts the reply with toCommon, and rethrows any
 * failure through mapAndroidException.
 */
package dev.brimelor.firebase.ai

import com.google.firebase.ai.type.PublicPreviewAPI
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

public class GenerativeModel internal constructor(
    internal val android: com.google.firebase.ai.GenerativeModel,
) {
    /**
     * Catches Throwable, so cancellation exceptions also pass through mapAndroidException before
     * being rethrown.
     */
    public suspend fun generateContent(vararg content: Content): GenerateContentResponse = try {
        android.generateContent(content.map { it.toAndroid() }).toCommon()
    } catch (e: Throwable) {
        throw e.mapAndroidException()
    }

    public suspend fun generateContent(prompt: String): GenerateContentResponse = try {
        android.generateContent(prompt).toCommon()
    } catch (e: Throwable) {
        throw e.mapAndroidException()
    }

    /**
     * catch sits after map, so it covers errors from both the Android flow and the conversion, and
     * rethrows them in mapped form. Nothing runs until the flow is collected.
     */
    public fun generateContentStream(vararg content: Content): Flow<GenerateContentResponse> =
        android.generateContentStream(content.map { it.toAndroid() }).map { it.toCommon() }
            .catch { throw it.mapAndroidException() }

    public fun generateContentStream(prompt: String): Flow<GenerateContentResponse> =
        android.generateContentStream(prompt).map { it.toCommon() }
            .catch { throw it.mapAndroidException() }

    @OptIn(PublicPreviewAPI::class)
    public suspend fun countTokens(vararg content: Content): CountTokensResponse = try {
        android.countTokens(content.map { it.toAndroid() }).toCommon()
    } catch (e: Throwable) {
        throw e.mapAndroidException()
    }

    @OptIn(PublicPreviewAPI::class)
    public suspend fun countTokens(prompt: String): CountTokensResponse = try {
        android.countTokens(prompt).toCommon()
    } catch (e: Throwable) {
        throw e.mapAndroidException()
    }

    /**
     * Seeds the chat with the converted history. The empty default starts the chat with no prior
     * turns.
     */
    @OptIn(PublicPreviewAPI::class)
    public fun startChat(history: List<Content> = emptyList()): Chat =
        Chat(android.startChat(history.map { it.toAndroid() }))
}
