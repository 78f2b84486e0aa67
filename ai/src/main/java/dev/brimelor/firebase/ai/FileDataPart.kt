/*
 * Content part pointing to a file by URI with its MIME type. It is not a thought unless flagged.
 */
package dev.brimelor.firebase.ai

public data class FileDataPart(
    public val mimeType: String,
    public val uri: String,
    public val isThought: Boolean = false,
) : Part
