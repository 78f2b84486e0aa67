// Stand-in for the Firebase Android SDK: what a model answers.
package com.google.firebase.ai.type

/**
 * Plain holders for a model's answer: candidates with their content, finish reason, safety ratings
 * and optional citation, grounding and URL-context metadata, plus prompt feedback and token usage.
 * Nothing here is computed; the constructors set every field, and most optional ones default to
 * null, zero or an empty list.
 */
class GenerateContentResponse(
    val candidates: List<Candidate>,
    val promptFeedback: PromptFeedback? = null,
    val usageMetadata: UsageMetadata? = null,
)

class Candidate(
    val content: Content,
    val finishReason: FinishReason? = null,
    val finishMessage: String? = null,
    val safetyRatings: List<SafetyRating> = emptyList(),
    val citationMetadata: CitationMetadata? = null,
    val groundingMetadata: GroundingMetadata? = null,
    val urlContextMetadata: UrlContextMetadata? = null,
)

class CountTokensResponse(val totalTokens: Int)

class SafetyRating(val category: HarmCategory, val probability: HarmProbability, val blocked: Boolean? = null)

class CitationMetadata(val citations: List<Citation>)

class Citation(val startIndex: Int, val endIndex: Int, val uri: String? = null, val license: String? = null)

class UsageMetadata(
    val promptTokenCount: Int,
    val candidatesTokenCount: Int?,
    val totalTokenCount: Int,
    val thoughtsTokenCount: Int = 0,
    val toolUsePromptTokenCount: Int = 0,
    val cachedContentTokenCount: Int = 0,
    val promptTokensDetails: List<ModalityTokenCount> = emptyList(),
    val candidatesTokensDetails: List<ModalityTokenCount> = emptyList(),
    val toolUsePromptTokensDetails: List<ModalityTokenCount> = emptyList(),
    val cacheTokensDetails: List<ModalityTokenCount> = emptyList(),
)

class ModalityTokenCount(val modality: ContentModality, val tokenCount: Int)

class PromptFeedback(val blockReason: BlockReason?, val safetyRatings: List<SafetyRating> = emptyList())

class GroundingMetadata(
    val webSearchQueries: List<String> = emptyList(),
    val searchEntryPoint: SearchEntryPoint? = null,
    val groundingChunks: List<GroundingChunk> = emptyList(),
    val groundingSupports: List<GroundingSupport> = emptyList(),
)

class SearchEntryPoint(val renderedContent: String)

class GroundingChunk(val web: WebGroundingChunk? = null, val maps: GoogleMapsGroundingChunk? = null)

class WebGroundingChunk(val uri: String?, val title: String?, val domain: String?)

class GoogleMapsGroundingChunk(val uri: String?, val title: String?, val placeId: String?)

class GroundingSupport(val segment: Segment, val groundingChunkIndices: List<Int>)

class Segment(val partIndex: Int, val startIndex: Int, val endIndex: Int, val text: String)

class UrlContextMetadata(val urlMetadata: List<UrlMetadata>)

class UrlMetadata(val retrievedUrl: String?, val urlRetrievalStatus: UrlRetrievalStatus)

enum class FinishReason {
    UNKNOWN, STOP, MAX_TOKENS, SAFETY, RECITATION, OTHER, BLOCKLIST, PROHIBITED_CONTENT, SPII,
    MALFORMED_FUNCTION_CALL, IMAGE_SAFETY, IMAGE_PROHIBITED_CONTENT, IMAGE_OTHER, NO_IMAGE,
    IMAGE_RECITATION, LANGUAGE, UNEXPECTED_TOOL_CALL, TOO_MANY_TOOL_CALLS, MISSING_THOUGHT_SIGNATURE,
    MALFORMED_RESPONSE,
}

enum class HarmCategory {
    UNKNOWN, HARASSMENT, HATE_SPEECH, SEXUALLY_EXPLICIT, DANGEROUS_CONTENT, CIVIC_INTEGRITY, IMAGE_HATE,
    IMAGE_DANGEROUS_CONTENT, IMAGE_HARASSMENT, IMAGE_SEXUALLY_EXPLICIT,
}

enum class HarmProbability { UNKNOWN, NEGLIGIBLE, LOW, MEDIUM, HIGH }

enum class BlockReason { UNKNOWN, SAFETY, OTHER, BLOCKLIST, PROHIBITED_CONTENT }

enum class ContentModality { UNSPECIFIED, TEXT, IMAGE, AUDIO, VIDEO, DOCUMENT }

enum class UrlRetrievalStatus { UNSPECIFIED, SUCCESS, ERROR, PAYWALL, UNSAFE }
