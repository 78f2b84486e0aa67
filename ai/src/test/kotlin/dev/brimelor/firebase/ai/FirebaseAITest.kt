/*
 * Checks the conversions between this package's types and the SDK's, and the answers the wrapped
 * models give. Most tests build a model through ai, then either read the SDK object's fields
 * through android or call the model and compare its answer text. The answers asserted here echo
 * the prompt as "You said: " plus its text, with tokens counted by words.
 */
package dev.brimelor.firebase.ai

import android.app.Application
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import com.google.firebase.ai.type.Schema as SdkSchema
import com.google.firebase.ai.type.ImagenImageFormat as SdkImageFormat

/**
 * The Imagen config and its builder are marked deprecated, so using them below would otherwise
 * raise warnings.
 */
@Suppress("DEPRECATION")
class FirebaseAITest {
    private val ai = FirebaseAI(
        com.google.firebase.ai.FirebaseAI.getInstance(com.google.firebase.FirebaseApp.initializeApp(Application()))
    )
    private val model = ai.generativeModel("gemini")

    /**
     * Joins the text parts of the first candidate only; a response with no candidates throws
     * NoSuchElementException from first().
     */
    private fun GenerateContentResponse.text() =
        candidates.first().content.parts.filterIsInstance<TextPart>().joinToString("") { it.text }

    /**
     * reified lets the is T check run at run time, and noinline lets the block be captured in
     * runBlocking's lambda. If the block finishes normally, e is null and the assertion fails with
     * "got null".
     */
    private inline fun <reified T : Throwable> failure(noinline block: suspend () -> Unit): T {
        val e = runCatching { runBlocking { block() } }.exceptionOrNull()
        assertTrue("got $e", e is T)
        return e as T
    }

    @Test
    fun generativeModelReceivesEachSettingConverted() {
        // Only city is required, so the converted schema's required list should hold just that
        // name.
        val schema = Schema(SchemaType.OBJECT, properties = mapOf("city" to Schema(SchemaType.STRING), "days" to Schema(SchemaType.INTEGER)), requiredProperties = listOf("city"))
        // android exposes the SDK model, whose fields show what each setting was converted to.
        val sdkModel = ai.generativeModel(
            "gemini",
            generationConfig = GenerationConfig(temperature = 0.5f, topK = 3, maxOutputTokens = 9, imageConfig = ImageConfig(AspectRatio.LANDSCAPE_16x9, ImageSize.SIZE_2K)),
            safetySettings = listOf(SafetySetting(HarmCategory.HARASSMENT, HarmBlockThreshold.ONLY_HIGH)),
            systemInstruction = content { text("Be brief") },
            tools = listOf(Tool.FunctionDeclarations(listOf(FunctionDeclaration("weather", "Forecast", mapOf("place" to schema)))), Tool.GoogleSearch),
            toolConfig = ToolConfig(FunctionCallingConfig(FunctionCallingMode.ANY, listOf("weather")), RetrievalConfig(LatLng(1.0, 2.0), "en")),
        ).android

        with(sdkModel.generationConfig!!) {
            // topP was left unset and comes through as null, not as a default.
            assertEquals(listOf(0.5f, 3, null, 9), listOf(temperature, topK, topP, maxOutputTokens))
            assertEquals(com.google.firebase.ai.type.AspectRatio.LANDSCAPE_16x9, imageConfig!!.aspectRatio)
            assertEquals(com.google.firebase.ai.type.ImageSize.SIZE_2K, imageConfig!!.imageSize)
        }
        assertEquals(com.google.firebase.ai.type.HarmCategory.HARASSMENT, sdkModel.safetySettings!!.single().harmCategory)
        assertEquals(com.google.firebase.ai.type.HarmBlockThreshold.ONLY_HIGH, sdkModel.safetySettings!!.single().threshold)
        // The instruction built with content { } carries the role user.
        assertEquals("user", sdkModel.systemInstruction!!.role)
        // Tools keep their order, and each maps to the SDK tool with the matching name.
        assertEquals(listOf("functionDeclarations", "googleSearch"), sdkModel.tools!!.map { it.name })
        val place = sdkModel.tools!![0].functionDeclarations!!.single().parameters["place"]!!
        assertEquals(listOf("OBJECT", listOf("city")), listOf(place.type, place.required))
        with(sdkModel.toolConfig!!) {
            assertEquals(listOf("ANY", listOf("weather")), listOf(functionCallingConfig!!.mode, functionCallingConfig!!.allowedFunctionNames))
            assertEquals(listOf(1.0, 2.0, "en"), listOf(retrievalConfig!!.latLng!!.latitude, retrievalConfig!!.latLng!!.longitude, retrievalConfig!!.languageCode))
        }
    }

    @Test
    fun schemaFollowsItsConversionRules() {
        fun conv(s: Schema): SdkSchema = s.toAndroid()
        val enumeration = conv(Schema(SchemaType.STRING, enumValues = listOf("a", "b")))
        // enumValues on a STRING becomes format "enum", with the values carried over.
        assertEquals(listOf("STRING", "enum", listOf("a", "b")), listOf(enumeration.type, enumeration.format, enumeration.enum))
        assertNull(conv(Schema(SchemaType.STRING, nullable = true)).enum)
        assertEquals("int64", conv(Schema(SchemaType.INTEGER, format = "int64")).format)
        // Of the formats tried, only "int64" for INTEGER and "float" for NUMBER are kept; "int32"
        // and "double" come out null.
        assertNull(conv(Schema(SchemaType.INTEGER, format = "int32")).format)
        assertEquals("float", conv(Schema(SchemaType.NUMBER, format = "float")).format)
        assertEquals(listOf("NUMBER", null), conv(Schema(SchemaType.NUMBER, format = "double")).let { listOf(it.type, it.format) })
        assertEquals("BOOLEAN", conv(Schema(SchemaType.BOOLEAN, description = "flag")).type)
        // An ARRAY with no items still gets an element schema, of type STRING.
        assertEquals("STRING", conv(Schema(SchemaType.ARRAY)).items!!.type)
        val all = conv(Schema(SchemaType.OBJECT, properties = mapOf("a" to Schema(SchemaType.STRING), "b" to Schema(SchemaType.NUMBER))))
        // With requiredProperties null, required comes out empty rather than listing a and b.
        assertEquals(emptyList<String>(), all.required)
        // An OBJECT without properties yields no property keys, and nullable passes through.
        assertEquals(null to true, conv(Schema(SchemaType.OBJECT, nullable = true)).let { it.properties?.keys?.firstOrNull() to it.nullable })
    }

    @Test
    fun functionCallingModesAndPartsConvert() {
        // Modes arrive as strings; ANY without names keeps allowedFunctionNames null, and only the
        // mode is checked for NONE.
        assertEquals("AUTO", FunctionCallingConfig(FunctionCallingMode.AUTO).toAndroid().mode)
        assertNull(FunctionCallingConfig(FunctionCallingMode.ANY).toAndroid().allowedFunctionNames)
        assertEquals("NONE", FunctionCallingConfig(FunctionCallingMode.NONE, listOf("x")).toAndroid().mode)
        val turn = Content("model", listOf(
            TextPart("hi"), InlineDataPart("image/png", byteArrayOf(1), "cat.png", isThought = true), FileDataPart("text/plain", "gs://f", isThought = true),
            FunctionCallPart("f", mapOf("a" to 1), "1", isThought = true), FunctionResponsePart("f", mapOf("r" to 2), "1"), ExecutableCodePart("PYTHON", "print()", isThought = true),
        ))
        // A round trip through the SDK must give back an equal turn, which catches swapped
        // mimeType, data or uri arguments and a lost isThought flag.
        assertEquals(turn, turn.toAndroid().toCommon())
    }

    @Test
    fun generateContentAnswersPromptsAndContent() = runBlocking {
        val byPrompt = model.generateContent("hello there")
        val candidate = byPrompt.candidates.first()
        assertEquals("model", candidate.content.role)
        assertEquals("You said: hello there", byPrompt.text())
        assertEquals(FinishReason.STOP, candidate.finishReason)
        // Two prompt words and four answer words ("You said: hello there") give 2 and 4, for a
        // total of 6.
        assertEquals(listOf(2, 4, 6), byPrompt.usageMetadata!!.let { listOf(it.promptTokenCount, it.candidatesTokenCount, it.totalTokenCount) })

        // The image part adds nothing to the echoed text; only describe appears.
        val byContent = model.generateContent(content { text("describe"); image(byteArrayOf(1, 2)) })
        assertEquals("You said: describe", byContent.text())

        val chunks = model.generateContentStream("one two three").toList()
        // The stream must split the answer into more than one chunk; joined, the chunks equal the
        // whole answer, and the last one carries STOP.
        assertTrue(chunks.size > 1)
        assertEquals("You said: one two three", chunks.joinToString("") { it.text() })
        assertEquals(FinishReason.STOP, chunks.last().candidates.first().finishReason)
    }

    @Test
    fun countTokensCountsWords() = runBlocking {
        assertEquals(3, model.countTokens("a b c").totalTokens)
        // Two contents of two words each count 4, whatever their roles.
        assertEquals(4, model.countTokens(content { text("a b") }, content(role = "model") { text("c d") }).totalTokens)
    }

    @Test
    fun chatKeepsEachTurn() = runBlocking {
        val chat = model.startChat(listOf(content { text("earlier") }, content("model") { text("You said: earlier") }))
        assertEquals("You said: first", chat.sendMessage(content { text("first") }).text())
        assertEquals("You said: second", chat.sendMessage("second").text())
        assertEquals("You said: third one", chat.sendMessageStream("third one").toList().joinToString("") { it.text() })
        chat.sendMessageStream(content { text("fourth") }).toList()
        // The 2 seeded turns, plus a user turn and a model turn for each of the 4 messages, give
        // 10, so streamed exchanges join the history once their flow is collected.
        assertEquals(10, chat.history.size)
        assertEquals(listOf("user", "model"), chat.history.takeLast(2).map { it.role })
        // Index 7 is the model's answer to the third message (0-1 seeded, 2-3 first, 4-5 second,
        // 6-7 third); though it was streamed in chunks, it is stored as one text part.
        assertEquals(TextPart("You said: third one"), chat.history[7].parts.single())
    }

    @Test
    fun imagenGivesTheRequestedImages() = runBlocking {
        // negativePrompt is left unassigned, and the assertions below check that it reaches the
        // SDK as null.
        val config = imagenGenerationConfig { numberOfImages = 3; imageFormat = ImagenImageFormat.jpeg(80); aspectRatio = ImagenAspectRatio.PORTRAIT_3x4 }
        val imagen = ai.imagenModel("imagen", config, ImagenSafetySettings(ImagenSafetyFilterLevel.BLOCK_NONE, ImagenPersonFilterLevel.ALLOW_ADULT))
        val sdkConfig = imagen.android.generationConfig!!
        assertEquals(listOf(80, com.google.firebase.ai.type.ImagenAspectRatio.PORTRAIT_3x4, null), listOf(sdkConfig.imageFormat!!.compressionQuality, sdkConfig.aspectRatio, sdkConfig.negativePrompt))
        assertEquals(com.google.firebase.ai.type.ImagenPersonFilterLevel.ALLOW_ADULT, imagen.android.safetySettings!!.personFilterLevel)
        val images = imagen.generateImages("a cat").images
        // numberOfImages = 3 yields three JPEG images; the model built without a config below
        // yields a single PNG.
        assertEquals(listOf("image/jpeg", "image/jpeg", "image/jpeg"), images.map { it.mimeType })
        assertEquals(listOf("image/png"), ai.imagenModel("imagen").generateImages("a dog").images.map { it.mimeType })
        assertEquals(SdkImageFormat.png().mimeType, ImagenImageFormat.png().toAndroid().mimeType)
        // A quality of 101 is refused when the format is built, before any request.
        failure<IllegalArgumentException> { ImagenImageFormat.jpeg(101) }
        // Without this, runBlocking would return the exception from failure, and the test method
        // would not return Unit as JUnit needs.
        Unit
    }

    @Test
    fun liveModelReceivesTheConvertedConfig() {
        val config = liveGenerationConfig {
            responseModality = ResponseModality.AUDIO; speechConfig = SpeechConfig("Puck"); temperature = 0.2f; topP = 0.9f
            inputAudioTranscription = AudioTranscriptionConfig(); contextWindowCompression = ContextWindowCompressionConfig(100, 50)
        }
        val live = ai.liveModel("live", config, content { text("sys") }, listOf(Tool.CodeExecution)).android
        with(live.generationConfig!!) {
            // outputAudioTranscription was not set and stays null, while inputAudioTranscription,
            // which was set, must be non-null.
            assertEquals(listOf(com.google.firebase.ai.type.ResponseModality.AUDIO, "Puck", 0.2f, 0.9f, null), listOf(responseModality, speechConfig!!.voiceName, temperature, topP, outputAudioTranscription))
            assertEquals(listOf(100L, 50L), listOf(contextWindowCompression!!.triggerTokens, contextWindowCompression!!.slidingWindowTargetTokens))
            assertTrue(inputAudioTranscription != null)
        }
        assertEquals("codeExecution", live.tools!!.single().name)
    }

    @Test
    fun serviceFailuresComeOutAsThisPackagesTypes() {
        // A blank prompt is answered with status 400, which is read into httpStatusCode.
        val server = failure<ServerException> { model.generateContent("  ") }
        assertEquals(400, server.httpStatusCode)
        assertEquals(400, failure<ServerException> { model.countTokens() }.httpStatusCode)
        failure<ServerException> { ai.imagenModel("imagen").generateImages("") }
        // The stream fails only once it is collected, hence toList.
        failure<ServerException> { model.generateContentStream().toList() }

        // With maxOutputTokens 3, the four-word prompt stops after "You said: a", which is three
        // words, with MAX_TOKENS; the exception carries that partial response, and a chat stream
        // stopped the same way also throws.
        val short = ai.generativeModel("gemini", GenerationConfig(maxOutputTokens = 3))
        val stopped = failure<ResponseStoppedException> { short.generateContent("a b c d") }
        assertEquals("MAX_TOKENS", stopped.finishReason)
        assertEquals("You said: a", stopped.response.text())
        failure<ResponseStoppedException> { short.startChat().sendMessageStream("a b").toList() }
    }

    @Test
    fun sdkExceptionsMapByTheirRules() {
        val response = com.google.firebase.ai.type.GenerateContentResponse(emptyList(), com.google.firebase.ai.type.PromptFeedback(com.google.firebase.ai.type.BlockReason.SAFETY))
        // An SDK PromptBlockedException maps to this package's, with its response and block reason
        // converted; a null response stays null.
        val blocked = mapAndroidException(com.google.firebase.ai.type.PromptBlockedException(response, "blocked")) as PromptBlockedException
        assertEquals(BlockReason.SAFETY, blocked.response!!.promptFeedback!!.blockReason)
        assertNull((mapAndroidException(com.google.firebase.ai.type.PromptBlockedException(null, "blocked")) as PromptBlockedException).response)
        val key = com.google.firebase.ai.type.InvalidAPIKeyException("bad key")
        // An invalid key maps to errorType "invalidApiKey" and keeps the SDK exception as its
        // cause.
        assertEquals("invalidApiKey", (mapAndroidException(key) as InvalidAPIKeyException).errorType)
        assertSame(key, mapAndroidException(key).cause)
        assertTrue(mapAndroidException(com.google.firebase.ai.type.QuotaExceededException("quota")) is QuotaExceededException)
        val other = OtherSdkException("other")
        val mapped = mapAndroidException(other)
        // An SDK exception with no specific mapping becomes exactly the base FirebaseAIException,
        // naming the SDK class in underlyingDomain.
        assertEquals(FirebaseAIException::class, mapped::class)
        assertEquals(other::class.qualifiedName, (mapped as FirebaseAIException).underlyingDomain)
        val plain = IllegalStateException("x")
        // Exceptions from outside the SDK come back as the same instance.
        assertSame(plain, mapAndroidException(plain))
    }

    @Test
    fun httpStatusIsReadFromMessages() {
        // Each message maps to the status expected; the null cases include a message with two
        // different numbers, a two-digit number, no number and an empty string.
        val cases = mapOf(
            "HTTP 404 Not Found" to 404, "http/1.1 503 busy" to 503, "Status code: 429" to 429, "error code=401" to 401,
            "failed (500)" to 500, "HTTP 200 then code 500" to null, "code 42" to null, "nothing here" to null, "" to null,
        )
        cases.forEach { (message, status) -> assertEquals(message, status, parseHttpStatusFromMessage(message)) }
        assertNull(parseHttpStatusFromMessage(null))
    }

    @Test
    fun responseFieldsFallBackWhenTheSdkGivesNoValue() {
        // candidatesTokenCount is null here, and the prompt details list two modalities.
        val usage = com.google.firebase.ai.type.UsageMetadata(1, null, 1, promptTokensDetails = listOf(com.google.firebase.ai.type.ModalityTokenCount(com.google.firebase.ai.type.ContentModality.UNSPECIFIED, 1), com.google.firebase.ai.type.ModalityTokenCount(com.google.firebase.ai.type.ContentModality.AUDIO, 2)))
        val candidate = com.google.firebase.ai.type.Candidate(
            com.google.firebase.ai.type.Content("model", emptyList()),
            safetyRatings = listOf(com.google.firebase.ai.type.SafetyRating(com.google.firebase.ai.type.HarmCategory.IMAGE_HATE, com.google.firebase.ai.type.HarmProbability.LOW)),
            urlContextMetadata = com.google.firebase.ai.type.UrlContextMetadata(listOf(com.google.firebase.ai.type.UrlMetadata(null, com.google.firebase.ai.type.UrlRetrievalStatus.UNSPECIFIED), com.google.firebase.ai.type.UrlMetadata("u", com.google.firebase.ai.type.UrlRetrievalStatus.PAYWALL))),
        )
        val common = com.google.firebase.ai.type.GenerateContentResponse(listOf(candidate), usageMetadata = usage).toCommon()
        // The null count becomes 0.
        assertEquals(0, common.usageMetadata!!.candidatesTokenCount)
        assertEquals(listOf(ContentModality.UNSPECIFIED, ContentModality.AUDIO), common.usageMetadata!!.promptTokensDetails.map { it.modality })
        // The SDK rating was built without a blocked value and comes out false.
        assertEquals(SafetyRating(HarmCategory.IMAGE_HATE, HarmProbability.LOW, blocked = false), common.candidates[0].safetyRatings.single())
        // URL entries are kept in order, including one whose URL is null.
        assertEquals(listOf(UrlRetrievalStatus.UNSPECIFIED, UrlRetrievalStatus.PAYWALL), common.candidates[0].urlContextMetadata!!.urlMetadata.map { it.retrievalStatus })
        assertNull(common.candidates[0].finishReason)
    }
}

/**
 * An SDK exception subclass that the mapper has no case for, used to reach its fallback.
 */
private class OtherSdkException(message: String) : com.google.firebase.ai.type.FirebaseAIException(message)
