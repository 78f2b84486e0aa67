package dev.brimelor.firebase.firestore

internal typealias AndroidFirebaseFirestore = com.google.firebase.firestore.FirebaseFirestore

/**
 * The common data turned into the SDK's, through nested maps and lists: this package's Blob,
 * GeoPoint and DocumentReference and the common Timestamp become the SDK's; other values stay.
 */
internal fun Map<String, Any?>.toAndroidData(): Map<String, Any?> = mapValues { toAndroidValue(it.value) }

internal fun toAndroidValue(value: Any?): Any? = when (value) {
    is Blob -> com.google.firebase.firestore.Blob.fromBytes(value.toBytes())
    is GeoPoint -> com.google.firebase.firestore.GeoPoint(value.latitude, value.longitude)
    is DocumentReference -> value.android
    is dev.brimelor.firebase.Timestamp -> com.google.firebase.Timestamp(value.seconds, value.nanoseconds)
    is Map<*, *> -> value.entries.associate { it.key to toAndroidValue(it.value) }
    is List<*> -> value.map { toAndroidValue(it) }
    else -> value
}

/** A query's filter or cursor value, converted as a written value is, so the two compare alike. */
@JvmName("toAndroidValueOf")
internal fun Any.toAndroidValue(): Any = toAndroidValue(this)!!

internal fun Source.toAndroid(): com.google.firebase.firestore.Source = when (this) {
    Source.DEFAULT -> com.google.firebase.firestore.Source.DEFAULT
    Source.CACHE -> com.google.firebase.firestore.Source.CACHE
    Source.SERVER -> com.google.firebase.firestore.Source.SERVER
}

internal fun Direction.toAndroid(): com.google.firebase.firestore.Query.Direction = when (this) {
    Direction.ASCENDING -> com.google.firebase.firestore.Query.Direction.ASCENDING
    Direction.DESCENDING -> com.google.firebase.firestore.Query.Direction.DESCENDING
}

internal fun MetadataChanges.toAndroid(): com.google.firebase.firestore.MetadataChanges = when (this) {
    MetadataChanges.EXCLUDE -> com.google.firebase.firestore.MetadataChanges.EXCLUDE
    MetadataChanges.INCLUDE -> com.google.firebase.firestore.MetadataChanges.INCLUDE
}

internal fun AggregateSource.toAndroid(): com.google.firebase.firestore.AggregateSource = when (this) {
    AggregateSource.SERVER -> com.google.firebase.firestore.AggregateSource.SERVER
}
