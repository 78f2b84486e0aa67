/*
 * Wraps a platform Firestore query so it can be refined by chaining and then read once or observed
 * over time. Each filter, ordering, limit and cursor method converts its values with
 * toAndroidValue, calls the matching method on the wrapped query, and returns a new Query around
 * the result. The method does not reassign this instance's wrapped query. get suspends for a
 * single snapshot. getSnapshots and snapshots turn a snapshot listener into a Flow that registers
 * when collected and unregisters when collection ends. Aggregations produce an AggregateQuery
 * linked back to this query, and equality delegates to the wrapped query.
 */
package dev.brimelor.firebase.firestore

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * The android property is open, and equals, hashCode and toString read it through the property, so
 * a subclass that overrides it changes what they compare.
 */
open class Query internal constructor(internal open val android: com.google.firebase.firestore.Query) {

    // Filters
    fun where(filter: Filter): Query = Query(android.where(filter.android))
    /**
     * The equality filters take Any? and pass it to the top-level toAndroidValue, so null can be
     * matched. The range and array filters take non-null values and use the extension form.
     */
    fun whereEqualTo(field: String, value: Any?): Query = Query(android.whereEqualTo(field, toAndroidValue(value)))
    fun whereNotEqualTo(field: String, value: Any?): Query = Query(android.whereNotEqualTo(field, toAndroidValue(value)))
    fun whereLessThan(field: String, value: Any): Query = Query(android.whereLessThan(field, value.toAndroidValue()))
    fun whereLessThanOrEqualTo(field: String, value: Any): Query = Query(android.whereLessThanOrEqualTo(field, value.toAndroidValue()))
    fun whereGreaterThan(field: String, value: Any): Query = Query(android.whereGreaterThan(field, value.toAndroidValue()))
    fun whereGreaterThanOrEqualTo(field: String, value: Any): Query = Query(android.whereGreaterThanOrEqualTo(field, value.toAndroidValue()))
    fun whereArrayContains(field: String, value: Any): Query = Query(android.whereArrayContains(field, value.toAndroidValue()))
    /**
     * Each list element is converted on its own, and the platform receives a new list in the same
     * order.
     */
    fun whereArrayContainsAny(field: String, values: List<Any>): Query = Query(android.whereArrayContainsAny(field, values.map { it.toAndroidValue() }))
    fun whereIn(field: String, values: List<Any>): Query = Query(android.whereIn(field, values.map { it.toAndroidValue() }))
    fun whereNotIn(field: String, values: List<Any>): Query = Query(android.whereNotIn(field, values.map { it.toAndroidValue() }))

    // OrderBy
    fun orderBy(field: String, direction: Direction = Direction.ASCENDING): Query =
        Query(android.orderBy(field, direction.toAndroid()))

    // FieldPath overloads
    fun whereEqualTo(fieldPath: FieldPath, value: Any?): Query = Query(android.whereEqualTo(fieldPath.android, toAndroidValue(value)))
    /**
     * These overloads behave like the string-field versions but pass the FieldPath's wrapped
     * platform path.
     */
    fun whereNotEqualTo(fieldPath: FieldPath, value: Any?): Query = Query(android.whereNotEqualTo(fieldPath.android, toAndroidValue(value)))
    fun whereLessThan(fieldPath: FieldPath, value: Any): Query = Query(android.whereLessThan(fieldPath.android, value.toAndroidValue()))
    fun whereLessThanOrEqualTo(fieldPath: FieldPath, value: Any): Query = Query(android.whereLessThanOrEqualTo(fieldPath.android, value.toAndroidValue()))
    fun whereGreaterThan(fieldPath: FieldPath, value: Any): Query = Query(android.whereGreaterThan(fieldPath.android, value.toAndroidValue()))
    fun whereGreaterThanOrEqualTo(fieldPath: FieldPath, value: Any): Query = Query(android.whereGreaterThanOrEqualTo(fieldPath.android, value.toAndroidValue()))
    fun whereArrayContains(fieldPath: FieldPath, value: Any): Query = Query(android.whereArrayContains(fieldPath.android, value.toAndroidValue()))
    fun whereArrayContainsAny(fieldPath: FieldPath, values: List<Any>): Query = Query(android.whereArrayContainsAny(fieldPath.android, values.map { it.toAndroidValue() }))
    fun whereIn(fieldPath: FieldPath, values: List<Any>): Query = Query(android.whereIn(fieldPath.android, values.map { it.toAndroidValue() }))
    fun whereNotIn(fieldPath: FieldPath, values: List<Any>): Query = Query(android.whereNotIn(fieldPath.android, values.map { it.toAndroidValue() }))
    /**
     * Direction defaults to ascending, so orderBy(path) sorts ascending.
     */
    fun orderBy(fieldPath: FieldPath, direction: Direction = Direction.ASCENDING): Query =
        Query(android.orderBy(fieldPath.android, direction.toAndroid()))

    // Limits
    fun limit(limit: Long): Query = Query(android.limit(limit))
    /**
     * The limit is passed through unchanged; the wrapper does no range checking.
     */
    fun limitToLast(limit: Long): Query = Query(android.limitToLast(limit))

    // Pagination — startAt/endAt/startAfter/endBefore
    fun startAt(vararg fieldValues: Any): Query = Query(android.startAt(*fieldValues.map { it.toAndroidValue() }.toTypedArray()))
    /**
     * The snapshot overloads hand over the wrapped platform snapshot, so the cursor position comes
     * from that document.
     */
    fun startAt(snapshot: DocumentSnapshot): Query = Query(android.startAt(snapshot.android))
    /**
     * The vararg forms convert each value, rebuild an array and spread it back with *. For
     * example, startAfter(5, "b") passes two converted values in that order.
     */
    fun startAfter(vararg fieldValues: Any): Query = Query(android.startAfter(*fieldValues.map { it.toAndroidValue() }.toTypedArray()))
    fun startAfter(snapshot: DocumentSnapshot): Query = Query(android.startAfter(snapshot.android))
    fun endAt(vararg fieldValues: Any): Query = Query(android.endAt(*fieldValues.map { it.toAndroidValue() }.toTypedArray()))
    fun endAt(snapshot: DocumentSnapshot): Query = Query(android.endAt(snapshot.android))
    fun endBefore(vararg fieldValues: Any): Query = Query(android.endBefore(*fieldValues.map { it.toAndroidValue() }.toTypedArray()))
    fun endBefore(snapshot: DocumentSnapshot): Query = Query(android.endBefore(snapshot.android))

    // Fetch
    suspend fun get(source: Source = Source.DEFAULT): QuerySnapshot =
        QuerySnapshot(android.get(source.toAndroid()).awaitWithWrappedExceptions())

    // Real-time listener
    fun getSnapshots(): Flow<QuerySnapshot> = callbackFlow {
        // A new listener is registered for each collection of the flow, not once per Query.
        val registration = android.addSnapshotListener { snapshot, error ->
            if (error != null) {
                // After close, the collector receives the converted exception and no further
                // snapshots arrive.
                close(error.toCommon())
            } else if (snapshot != null) {
                // trySend does not suspend the listener callback. If the flow's buffer is full,
                // that snapshot is dropped.
                trySend(QuerySnapshot(snapshot))
            }
        }
        // awaitClose keeps the producer running until the collector cancels or the flow closes,
        // and then removes the listener. callbackFlow requires this call.
        awaitClose { registration.remove() }
    }

    fun snapshots(metadataChanges: MetadataChanges): Flow<QuerySnapshot> = callbackFlow {
        // This works like getSnapshots but passes the given MetadataChanges setting to the
        // listener.
        val registration = android.addSnapshotListener(metadataChanges.toAndroid()) { snapshot, error ->
            if (error != null) {
                close(error.toCommon())
            } else if (snapshot != null) {
                trySend(QuerySnapshot(snapshot))
            }
        }
        awaitClose { registration.remove() }
    }

    // Aggregation
    fun count(): AggregateQuery = AggregateQuery(android.count(), this)

    fun aggregate(vararg fields: AggregateField): AggregateQuery {
        // An empty call throws IllegalArgumentException before anything reaches the platform.
        require(fields.isNotEmpty()) { "aggregate() requires at least one AggregateField" }
        val androidFields = fields.map { it.android }
        // The platform call takes a first field plus a vararg rest. With three fields, the first
        // goes alone and drop(1) spreads the other two.
        val target = android.aggregate(androidFields.first(), *androidFields.drop(1).toTypedArray())
        // The AggregateQuery keeps this Query as its source.
        return AggregateQuery(target, this)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Query) return false
        // Two wrappers built separately are equal whenever their platform queries are equal.
        return android == other.android
    }

    /**
     * The hash comes from the same wrapped query that equals compares, which keeps the two
     * consistent.
     */
    override fun hashCode(): Int = android.hashCode()

    override fun toString(): String = "Query(android=$android)"

}
