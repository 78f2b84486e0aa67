package dev.brimelor.firebase.ai

/**
 * A generated image.
 *
 * @property data the raw image bytes.
 * @property mimeType the MIME type of the image (e.g. `image/png`).
 */
@Deprecated(message = IMAGEN_DEPRECATION_MESSAGE)
data class ImagenInlineImage(
    val data: ByteArray,
    val mimeType: String,
) {
    // Compares the image bytes by content rather than by array identity.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ImagenInlineImage
        // contentEquals compares the bytes; the data-class default would compare array references,
        // so equal images would differ.
        if (!data.contentEquals(other.data)) return false
        if (mimeType != other.mimeType) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash uses array content to stay consistent with equals, so two arrays with equal
        // bytes hash alike.
        var result = data.contentHashCode()
        result = 31 * result + mimeType.hashCode()
        return result
    }
}
