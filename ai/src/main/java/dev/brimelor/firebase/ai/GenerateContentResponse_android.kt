/*
 * Converts results from the Firebase AI Android SDK (com.google.firebase.ai.type) into this
 * package's own model types of the same names. Conversion starts at
 * GenerateContentResponse.toCommon and works down through nested toCommon extensions for
 * candidates, prompt feedback, usage, citations, grounding and URL context, each building its
 * common type field by field. Enum values are translated by when expressions that fall back to
 * UNKNOWN or UNSPECIFIED for anything they don't list. Optional SDK sections stay null, while a
 * few nullable SDK fields are given defaults.
 */
package dev.brimelor.firebase.ai

/**
 * Converts every candidate and keeps their order, so a candidate's index is the same before and
 * after conversion; promptFeedback and usageMetadata stay null when the SDK omits them and are not
 * replaced with empty objects.
 */
internal fun com.google.firebase.ai.type.GenerateContentResponse.toCommon(): GenerateContentResponse =
    GenerateContentResponse(
        candidates = candidates.map { it.toCommon() },
        promptFeedback = promptFeedback?.toCommon(),
        usageMetadata = usageMetadata?.toCommon(),
    )

/**
 * finishMessage is copied unchanged, while finishReason and the three metadata blocks are
 * converted only when present, so a candidate without them keeps null in those fields.
 */
internal fun com.google.firebase.ai.type.Candidate.toCommon(): Candidate =
    Candidate(
        content = content.toCommon(),
        finishReason = finishReason?.toCommon(),
        finishMessage = finishMessage,
        safetyRatings = safetyRatings.map { it.toCommon() },
        citationMetadata = citationMetadata?.toCommon(),
        groundingMetadata = groundingMetadata?.toCommon(),
        urlContextMetadata = urlContextMetadata?.toCommon(),
    )

/**
 * The SDK's blocked flag is nullable and a missing value becomes false, so after conversion "not
 * blocked" and "not reported" look the same.
 */
internal fun com.google.firebase.ai.type.SafetyRating.toCommon(): SafetyRating =
    SafetyRating(
        category = category.toCommon(),
        probability = probability.toCommon(),
        blocked = blocked ?: false,
    )

/**
 * Maps each listed SDK category to the common value of the same name; any value not listed becomes
 * UNKNOWN instead of failing, so an unrecognised category doesn't stop the rest of the response
 * from converting.
 */
internal fun com.google.firebase.ai.type.HarmCategory.toCommon(): HarmCategory = when (this) {
    com.google.firebase.ai.type.HarmCategory.UNKNOWN -> HarmCategory.UNKNOWN
    com.google.firebase.ai.type.HarmCategory.HARASSMENT -> HarmCategory.HARASSMENT
    com.google.firebase.ai.type.HarmCategory.HATE_SPEECH -> HarmCategory.HATE_SPEECH
    com.google.firebase.ai.type.HarmCategory.SEXUALLY_EXPLICIT -> HarmCategory.SEXUALLY_EXPLICIT
    com.google.firebase.ai.type.HarmCategory.DANGEROUS_CONTENT -> HarmCategory.DANGEROUS_CONTENT
    com.google.firebase.ai.type.HarmCategory.CIVIC_INTEGRITY -> HarmCategory.CIVIC_INTEGRITY
    com.google.firebase.ai.type.HarmCategory.IMAGE_HATE -> HarmCategory.IMAGE_HATE
    com.google.firebase.ai.type.HarmCategory.IMAGE_DANGEROUS_CONTENT ->
        HarmCategory.IMAGE_DANGEROUS_CONTENT
    com.google.firebase.ai.type.HarmCategory.IMAGE_HARASSMENT -> HarmCategory.IMAGE_HARASSMENT
    com.google.firebase.ai.type.HarmCategory.IMAGE_SEXUALLY_EXPLICIT ->
        HarmCategory.IMAGE_SEXUALLY_EXPLICIT
    else -> HarmCategory.UNKNOWN
}

/**
 * Name-for-name mapping as for categories; an unlisted probability reads as UNKNOWN, which is not
 * the same as NEGLIGIBLE.
 */
internal fun com.google.firebase.ai.type.HarmProbability.toCommon(): HarmProbability = when (this) {
    com.google.firebase.ai.type.HarmProbability.UNKNOWN -> HarmProbability.UNKNOWN
    com.google.firebase.ai.type.HarmProbability.NEGLIGIBLE -> HarmProbability.NEGLIGIBLE
    com.google.firebase.ai.type.HarmProbability.LOW -> HarmProbability.LOW
    com.google.firebase.ai.type.HarmProbability.MEDIUM -> HarmProbability.MEDIUM
    com.google.firebase.ai.type.HarmProbability.HIGH -> HarmProbability.HIGH
    else -> HarmProbability.UNKNOWN
}

/**
 * Text and image finish reasons map one to one; anything unlisted collapses to UNKNOWN, so an
 * UNKNOWN result can mean either the SDK's own UNKNOWN or a value this mapping doesn't cover.
 */
internal fun com.google.firebase.ai.type.FinishReason.toCommon(): FinishReason = when (this) {
    com.google.firebase.ai.type.FinishReason.UNKNOWN -> FinishReason.UNKNOWN
    com.google.firebase.ai.type.FinishReason.STOP -> FinishReason.STOP
    com.google.firebase.ai.type.FinishReason.MAX_TOKENS -> FinishReason.MAX_TOKENS
    com.google.firebase.ai.type.FinishReason.SAFETY -> FinishReason.SAFETY
    com.google.firebase.ai.type.FinishReason.RECITATION -> FinishReason.RECITATION
    com.google.firebase.ai.type.FinishReason.OTHER -> FinishReason.OTHER
    com.google.firebase.ai.type.FinishReason.BLOCKLIST -> FinishReason.BLOCKLIST
    com.google.firebase.ai.type.FinishReason.PROHIBITED_CONTENT -> FinishReason.PROHIBITED_CONTENT
    com.google.firebase.ai.type.FinishReason.SPII -> FinishReason.SPII
    com.google.firebase.ai.type.FinishReason.MALFORMED_FUNCTION_CALL ->
        FinishReason.MALFORMED_FUNCTION_CALL
    com.google.firebase.ai.type.FinishReason.IMAGE_SAFETY -> FinishReason.IMAGE_SAFETY
    com.google.firebase.ai.type.FinishReason.IMAGE_PROHIBITED_CONTENT ->
        FinishReason.IMAGE_PROHIBITED_CONTENT
    com.google.firebase.ai.type.FinishReason.IMAGE_OTHER -> FinishReason.IMAGE_OTHER
    com.google.firebase.ai.type.FinishReason.NO_IMAGE -> FinishReason.NO_IMAGE
    com.google.firebase.ai.type.FinishReason.IMAGE_RECITATION -> FinishReason.IMAGE_RECITATION
    com.google.firebase.ai.type.FinishReason.LANGUAGE -> FinishReason.LANGUAGE
    com.google.firebase.ai.type.FinishReason.UNEXPECTED_TOOL_CALL -> FinishReason.UNEXPECTED_TOOL_CALL
    com.google.firebase.ai.type.FinishReason.TOO_MANY_TOOL_CALLS -> FinishReason.TOO_MANY_TOOL_CALLS
    com.google.firebase.ai.type.FinishReason.MISSING_THOUGHT_SIGNATURE ->
        FinishReason.MISSING_THOUGHT_SIGNATURE
    com.google.firebase.ai.type.FinishReason.MALFORMED_RESPONSE -> FinishReason.MALFORMED_RESPONSE
    else -> FinishReason.UNKNOWN
}

internal fun com.google.firebase.ai.type.CitationMetadata.toCommon(): CitationMetadata =
    CitationMetadata(citations = citations.map { it.toCommon() })

/**
 * Offsets, uri and license are copied as they are, with no bounds or null checks added here.
 */
internal fun com.google.firebase.ai.type.Citation.toCommon(): Citation =
    Citation(
        startIndex = startIndex,
        endIndex = endIndex,
        uri = uri,
        license = license,
    )

/**
 * Only candidatesTokenCount gets a default, 0 when absent: an SDK value with promptTokenCount 12
 * and no candidates count gives 12 and 0. The other counts pass through unchanged, and the four
 * per-modality detail lists are converted element by element in order.
 */
internal fun com.google.firebase.ai.type.UsageMetadata.toCommon(): UsageMetadata =
    UsageMetadata(
        promptTokenCount = promptTokenCount,
        candidatesTokenCount = candidatesTokenCount ?: 0,
        totalTokenCount = totalTokenCount,
        thoughtsTokenCount = thoughtsTokenCount,
        toolUsePromptTokenCount = toolUsePromptTokenCount,
        cachedContentTokenCount = cachedContentTokenCount,
        promptTokensDetails = promptTokensDetails.map { it.toCommon() },
        candidatesTokensDetails = candidatesTokensDetails.map { it.toCommon() },
        toolUsePromptTokensDetails = toolUsePromptTokensDetails.map { it.toCommon() },
        cacheTokensDetails = cacheTokensDetails.map { it.toCommon() },
    )

/**
 * The modality is converted and the token count copied unchanged.
 */
internal fun com.google.firebase.ai.type.ModalityTokenCount.toCommon(): ModalityTokenCount =
    ModalityTokenCount(modality = modality.toCommon(), tokenCount = tokenCount)

/**
 * Five modalities map by name; every other value becomes UNSPECIFIED, not UNKNOWN as in the other
 * mappings in this set.
 */
internal fun com.google.firebase.ai.type.ContentModality.toCommon(): ContentModality = when (this) {
    com.google.firebase.ai.type.ContentModality.TEXT -> ContentModality.TEXT
    com.google.firebase.ai.type.ContentModality.IMAGE -> ContentModality.IMAGE
    com.google.firebase.ai.type.ContentModality.AUDIO -> ContentModality.AUDIO
    com.google.firebase.ai.type.ContentModality.VIDEO -> ContentModality.VIDEO
    com.google.firebase.ai.type.ContentModality.DOCUMENT -> ContentModality.DOCUMENT
    else -> ContentModality.UNSPECIFIED
}

/**
 * blockReason stays null when the SDK has none, and the safety ratings go through the same
 * conversion used for candidates.
 */
internal fun com.google.firebase.ai.type.PromptFeedback.toCommon(): PromptFeedback =
    PromptFeedback(
        blockReason = blockReason?.toCommon(),
        safetyRatings = safetyRatings.map { it.toCommon() },
    )

/**
 * Block reasons map by name, with UNKNOWN for any value not listed.
 */
internal fun com.google.firebase.ai.type.BlockReason.toCommon(): BlockReason = when (this) {
    com.google.firebase.ai.type.BlockReason.UNKNOWN -> BlockReason.UNKNOWN
    com.google.firebase.ai.type.BlockReason.SAFETY -> BlockReason.SAFETY
    com.google.firebase.ai.type.BlockReason.OTHER -> BlockReason.OTHER
    com.google.firebase.ai.type.BlockReason.BLOCKLIST -> BlockReason.BLOCKLIST
    com.google.firebase.ai.type.BlockReason.PROHIBITED_CONTENT -> BlockReason.PROHIBITED_CONTENT
    else -> BlockReason.UNKNOWN
}

/**
 * The search entry point is rebuilt from renderedContent alone. Each grounding chunk keeps its web
 * and maps parts, either of which may be null, and the chunk list keeps its order so indices in
 * groundingSupports still refer to the right chunks.
 */
internal fun com.google.firebase.ai.type.GroundingMetadata.toCommon(): GroundingMetadata =
    GroundingMetadata(
        webSearchQueries = webSearchQueries,
        searchEntryPoint = searchEntryPoint?.let { SearchEntryPoint(it.renderedContent) },
        groundingChunks = groundingChunks.map { chunk ->
            GroundingChunk(
                web = chunk.web?.toCommon(),
                maps = chunk.maps?.let {
                    // Built inline, copying only uri, title and placeId from the SDK maps chunk.
                    GoogleMapsGroundingChunk(
                        uri = it.uri,
                        title = it.title,
                        placeId = it.placeId,
                    )
                },
            )
        },
        groundingSupports = groundingSupports.map { it.toCommon() },
    )

internal fun com.google.firebase.ai.type.WebGroundingChunk.toCommon(): WebGroundingChunk =
    WebGroundingChunk(
        uri = uri,
        title = title,
        domain = domain,
    )

/**
 * groundingChunkIndices is passed through unchanged and indexes into the groundingChunks list
 * converted in the same order; indices [0, 2] refer to the first and third converted chunks.
 */
internal fun com.google.firebase.ai.type.GroundingSupport.toCommon(): GroundingSupport =
    GroundingSupport(
        segment = segment.toCommon(),
        groundingChunkIndices = groundingChunkIndices,
    )

/**
 * Indices and text are copied as they are; no range checks against the candidate content happen
 * here.
 */
internal fun com.google.firebase.ai.type.Segment.toCommon(): Segment =
    Segment(
        partIndex = partIndex,
        startIndex = startIndex,
        endIndex = endIndex,
        text = text,
    )

internal fun com.google.firebase.ai.type.UrlContextMetadata.toCommon(): UrlContextMetadata =
    UrlContextMetadata(urlMetadata = urlMetadata.map { it.toCommon() })

/**
 * The SDK property urlRetrievalStatus is stored under the common name retrievalStatus.
 */
internal fun com.google.firebase.ai.type.UrlMetadata.toCommon(): UrlMetadata =
    UrlMetadata(
        retrievedUrl = retrievedUrl,
        retrievalStatus = urlRetrievalStatus.toCommon(),
    )

/**
 * Four statuses map by name; any other value becomes UNSPECIFIED.
 */
internal fun com.google.firebase.ai.type.UrlRetrievalStatus.toCommon(): UrlRetrievalStatus =
    when (this) {
        com.google.firebase.ai.type.UrlRetrievalStatus.SUCCESS -> UrlRetrievalStatus.SUCCESS
        com.google.firebase.ai.type.UrlRetrievalStatus.ERROR -> UrlRetrievalStatus.ERROR
        com.google.firebase.ai.type.UrlRetrievalStatus.PAYWALL -> UrlRetrievalStatus.PAYWALL
        com.google.firebase.ai.type.UrlRetrievalStatus.UNSAFE -> UrlRetrievalStatus.UNSAFE
        else -> UrlRetrievalStatus.UNSPECIFIED
    }

/**
 * Only totalTokens is carried into the common count result.
 */
internal fun com.google.firebase.ai.type.CountTokensResponse.toCommon(): CountTokensResponse =
    CountTokensResponse(totalTokens = totalTokens)
