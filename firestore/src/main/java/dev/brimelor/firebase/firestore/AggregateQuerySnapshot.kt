package dev.brimelor.firebase.firestore

/**
 * Contains the aggregation results for an [AggregateQuery].
 */
public class AggregateQuerySnapshot internal constructor(
    internal val android: com.google.firebase.firestore.AggregateQuerySnapshot,
) {
    /**
     * Returns the count of matching documents.
     *
     * Only available if [AggregateField.count] was included in the query.
     */
    public val count: Long get() = android.count

    /**
     * Returns the result of the given aggregate field.
     *
     * @param field the aggregate field to retrieve the result for
     * @return the aggregation result, which may be null
     */
    public operator fun get(field: AggregateField): Any? = android.get(field.android)
}
