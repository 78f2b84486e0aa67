package dev.brimelor.firebase.ai

/**
 * The DSL marker stops a nested builder lambda from implicitly calling an outer builder's methods.
 */
@ContentDsl
class ContentBuilder {
    /**
     * Parts keep the order in which the DSL calls were made.
     */
    private val parts: MutableList<Part> = mutableListOf()
    
    fun text(text: String) {
        parts.add(TextPart(text))
    }
    
    fun inlineData(mimeType: String, data: ByteArray) {
        parts.add(InlineDataPart(mimeType, data))
    }
    
    fun image(data: ByteArray, mimeType: String = "image/png") {
        inlineData(mimeType, data)
    }
    
    fun audio(data: ByteArray, mimeType: String = "audio/mpeg") {
        inlineData(mimeType, data)
    }
    
    fun video(data: ByteArray, mimeType: String = "video/mp4") {
        inlineData(mimeType, data)
    }
    
    fun fileData(mimeType: String, uri: String) {
        parts.add(FileDataPart(mimeType, uri))
    }
    
    fun functionCall(name: String, args: Map<String, Any?>, id: String? = null) {
        parts.add(FunctionCallPart(name, args, id))
    }
    
    fun functionResponse(name: String, response: Map<String, Any?>, id: String? = null) {
        parts.add(FunctionResponsePart(name, response, id))
    }
    
    /**
     * Returns a copy, so the list handed to Content does not change if this builder is used again
     * afterwards.
     */
    internal fun build(): List<Part> = parts.toList()
}

/**
 * Builds a Content object using a DSL
 * 
 * @param role The role for the content (e.g., "user", "model")
 * @param block DSL block to configure the content
 * @return A Content object
 */
fun content(role: String? = "user", block: ContentBuilder.() -> Unit): Content {
    val builder = ContentBuilder()
    builder.block()
    return Content(role, builder.build())
}
