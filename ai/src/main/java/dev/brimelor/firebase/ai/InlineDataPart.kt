/*
 * Wraps raw bytes and their MIME type as a Part, and overrides equality and hashing so two
 * instances whose byte contents and other fields match compare equal.
 */
package dev.brimelor.firebase.ai

data class InlineDataPart(
    val mimeType: String,
    val data: ByteArray,
    val displayName: String? = null,
    val isThought: Boolean = false
) : Part {
    // Compares the byte content rather than the array reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as InlineDataPart

        if (mimeType != other.mimeType) return false
        if (!data.contentEquals(other.data)) return false
        if (displayName != other.displayName) return false
        if (isThought != other.isThought) return false

        return true
    }

    override fun hashCode(): Int {
        var result = mimeType.hashCode()
        // contentHashCode keeps hashing consistent with equals: arrays holding the same bytes give
        // the same hash, so instances behave correctly as map or set keys.
        result = 31 * result + data.contentHashCode()
        result = 31 * result + (displayName?.hashCode() ?: 0)
        result = 31 * result + isThought.hashCode()
        return result
    }
}
