/*
 * Builds query filters by converting each value the way written data is converted, then wrapping
 * the SDK's matching filter. The result goes to Query.where or is nested inside and/or.
 */
package dev.brimelor.firebase.firestore

/**
 * A condition for [Query.where]: one comparison on a field, or [and] / [or] of filters.
 */
public class Filter internal constructor(
    internal val android: com.google.firebase.firestore.Filter,
) {
    /**
     * The constructor is internal, so callers outside the module get a Filter only from these
     * factories.
     */
    public companion object {
        /**
         * Null is accepted only here and in notEqualTo. The nullable converter passes it through
         * unchanged, while a Blob or Timestamp becomes the SDK type.
         */
        public fun equalTo(field: String, value: Any?): Filter =
            Filter(com.google.firebase.firestore.Filter.equalTo(field, toAndroidValue(value)))

        public fun notEqualTo(field: String, value: Any?): Filter =
            Filter(com.google.firebase.firestore.Filter.notEqualTo(field, toAndroidValue(value)))

        /**
         * The ordered comparisons take non-null values through the extension converter. Its !!
         * cannot fail for non-null input, since every branch returns a value. Example:
         * lessThan("at", Timestamp(10, 0)) compares against the SDK's Timestamp(10, 0).
         */
        public fun lessThan(field: String, value: Any): Filter =
            Filter(com.google.firebase.firestore.Filter.lessThan(field, value.toAndroidValue()))

        public fun lessThanOrEqualTo(field: String, value: Any): Filter =
            Filter(com.google.firebase.firestore.Filter.lessThanOrEqualTo(field, value.toAndroidValue()))

        public fun greaterThan(field: String, value: Any): Filter =
            Filter(com.google.firebase.firestore.Filter.greaterThan(field, value.toAndroidValue()))

        public fun greaterThanOrEqualTo(field: String, value: Any): Filter =
            Filter(com.google.firebase.firestore.Filter.greaterThanOrEqualTo(field, value.toAndroidValue()))

        public fun arrayContains(field: String, value: Any): Filter =
            Filter(com.google.firebase.firestore.Filter.arrayContains(field, value.toAndroidValue()))

        /**
         * Each list element is converted on its own, so a list mixing GeoPoints and numbers
         * reaches the SDK with only the GeoPoints replaced.
         */
        public fun arrayContainsAny(field: String, values: List<Any>): Filter =
            Filter(com.google.firebase.firestore.Filter.arrayContainsAny(field, values.map { it.toAndroidValue() }))

        public fun inArray(field: String, values: List<Any>): Filter =
            Filter(com.google.firebase.firestore.Filter.inArray(field, values.map { it.toAndroidValue() }))

        public fun notInArray(field: String, values: List<Any>): Filter =
            Filter(com.google.firebase.firestore.Filter.notInArray(field, values.map { it.toAndroidValue() }))

        /** Matches what every one of [filters] matches. */
        public fun and(vararg filters: Filter): Filter =
            Filter(com.google.firebase.firestore.Filter.and(*filters.map { it.android }.toTypedArray()))

        /** Matches what any one of [filters] matches. */
        public fun or(vararg filters: Filter): Filter =
            Filter(com.google.firebase.firestore.Filter.or(*filters.map { it.android }.toTypedArray()))
    }
}
