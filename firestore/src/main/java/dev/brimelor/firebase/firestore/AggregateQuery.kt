package dev.brimelor.firebase.firestore

/**
 * A Firestore query with one or more aggregate operations attached.
 *
 * Obtain instances via [Query.aggregate].
 */
public class AggregateQuery internal constructor(
    internal val android: com.google.firebase.firestore.AggregateQuery,
    /** The query that was aggregated. */
    public val query: Query,
) {
    /**
     * Executes the aggregations and returns the result.
     *
     * @param source the aggregate source, defaults to [AggregateSource.SERVER]
     * @return an [AggregateQuerySnapshot] containing the aggregation results
     * @throws FirebaseFirestoreException if the aggregation fails
     */
    public suspend fun get(source: AggregateSource = AggregateSource.SERVER): AggregateQuerySnapshot =
        AggregateQuerySnapshot(android.get(source.toAndroid()).awaitWithWrappedExceptions())
}
