package dev.brimelor.firebase.firestore

/** Binary data type in Cloud Firestore. */
public class Blob(bytes: ByteArray) {
    /**
     * Copied so that later writes to the caller's array cannot change this value.
     */
    private val _bytes: ByteArray = bytes.copyOf()

    /** Returns a defensive copy of the internal byte array. */
    public fun toBytes(): ByteArray = _bytes.copyOf()

    /**
     * Compared by content, because arrays use identity equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Blob) return false
        return _bytes.contentEquals(other._bytes)
    }

    override fun hashCode(): Int = _bytes.contentHashCode()

    override fun toString(): String = "Blob(${_bytes.size} bytes)"
}
