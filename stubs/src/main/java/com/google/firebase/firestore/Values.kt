// Stand-in for the Firebase Android SDK: the value types that Firestore stores beside plain ones.
package com.google.firebase.firestore

data class GeoPoint(val latitude: Double, val longitude: Double)

class Blob private constructor(private val bytes: ByteArray) {
    fun toBytes(): ByteArray = bytes.copyOf()

    override fun equals(other: Any?): Boolean = other is Blob && other.bytes.contentEquals(bytes)

    override fun hashCode(): Int = bytes.contentHashCode()

    companion object {
        fun fromBytes(bytes: ByteArray): Blob = Blob(bytes.copyOf())
    }
}
