// Stand-in for the Firebase Android SDK: queries, evaluated for real over the in-memory documents.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.firebase.Timestamp

class FieldPath private constructor(internal val segments: List<String>) {
    override fun equals(other: Any?): Boolean = other is FieldPath && other.segments == segments

    override fun hashCode(): Int = segments.hashCode()

    companion object {
        internal const val DOCUMENT_ID = "__name__"

        // Empty names, or no names at all, are accepted here, whereas the SDK's FieldPath.of
        // throws IllegalArgumentException for them.
        fun of(vararg fieldNames: String): FieldPath = FieldPath(fieldNames.toList())

        fun documentId(): FieldPath = FieldPath(listOf(DOCUMENT_ID))

        /** A dotted field name, such as "address.city". */
        internal fun parse(field: String): FieldPath = FieldPath(field.split('.'))
    }
}

/** A condition on a field ([op] such as "==" or "in"), or "and"/"or" of [filters]. */
class Filter private constructor(
    internal val field: FieldPath?,
    internal val op: String,
    internal val value: Any?,
    internal val filters: List<Filter> = emptyList(),
) {
    internal fun matches(doc: DocumentSnapshot): Boolean {
        if (op == "and") return filters.all { it.matches(doc) }
        if (op == "or") return filters.any { it.matches(doc) }
        val (found, actual) = valueAt(doc, field!!)
        if (!found) return false
        val values = value as? List<*> ?: emptyList<Any?>()
        return when (op) {
            "==" -> compare(actual, value) == 0
            "!=" -> compare(actual, value) != 0
            "<", "<=", ">", ">=" -> rank(actual) == rank(value) && compare(actual, value).let {
                when (op) { "<" -> it < 0; "<=" -> it <= 0; ">" -> it > 0; else -> it >= 0 }
            }
            "array-contains" -> actual is List<*> && actual.any { compare(it, value) == 0 }
            "array-contains-any" -> actual is List<*> && actual.any { a -> values.any { compare(a, it) == 0 } }
            "in" -> values.any { compare(actual, it) == 0 }
            else -> values.none { compare(actual, it) == 0 }
        }
    }

    override fun equals(other: Any?): Boolean =
        other is Filter && other.field == field && other.op == op && other.value == value && other.filters == filters

    override fun hashCode(): Int = listOf(field, op, value, filters).hashCode()

    companion object {
        internal fun on(field: FieldPath, op: String, value: Any?) = Filter(field, op, value)

        fun equalTo(field: String, value: Any?): Filter = on(FieldPath.parse(field), "==", value)

        fun notEqualTo(field: String, value: Any?): Filter = on(FieldPath.parse(field), "!=", value)

        fun lessThan(field: String, value: Any?): Filter = on(FieldPath.parse(field), "<", value)

        fun lessThanOrEqualTo(field: String, value: Any?): Filter = on(FieldPath.parse(field), "<=", value)

        fun greaterThan(field: String, value: Any?): Filter = on(FieldPath.parse(field), ">", value)

        fun greaterThanOrEqualTo(field: String, value: Any?): Filter = on(FieldPath.parse(field), ">=", value)

        fun arrayContains(field: String, value: Any?): Filter = on(FieldPath.parse(field), "array-contains", value)

        fun arrayContainsAny(field: String, values: List<Any?>): Filter = on(FieldPath.parse(field), "array-contains-any", values)

        fun inArray(field: String, values: List<Any?>): Filter = on(FieldPath.parse(field), "in", values)

        fun notInArray(field: String, values: List<Any?>): Filter = on(FieldPath.parse(field), "not-in", values)

        fun and(vararg filters: Filter): Filter = Filter(null, "and", null, filters.toList())

        fun or(vararg filters: Filter): Filter = Filter(null, "or", null, filters.toList())
    }
}

/** Where a query starts or ends: values in orderBy order, then, from a snapshot, its document path. */
internal data class Bound(val values: List<Any?>, val path: String?, val inclusive: Boolean)

internal data class QuerySpec(
    val collection: String? = null,
    val group: String? = null,
    val filters: List<Filter> = emptyList(),
    val orders: List<Pair<FieldPath, Query.Direction>> = emptyList(),
    val limit: Long? = null,
    val fromEnd: Boolean = false,
    val start: Bound? = null,
    val end: Bound? = null,
)

open class Query internal constructor(internal val firestore: FirebaseFirestore, internal val spec: QuerySpec) {
    enum class Direction { ASCENDING, DESCENDING }

    private fun with(change: QuerySpec.() -> QuerySpec) = Query(firestore, spec.change())

    fun where(filter: Filter): Query = with { copy(filters = filters + filter) }

    fun whereEqualTo(field: String, value: Any?): Query = where(Filter.equalTo(field, value))
    fun whereNotEqualTo(field: String, value: Any?): Query = where(Filter.notEqualTo(field, value))
    fun whereLessThan(field: String, value: Any): Query = where(Filter.lessThan(field, value))
    fun whereLessThanOrEqualTo(field: String, value: Any): Query = where(Filter.lessThanOrEqualTo(field, value))
    fun whereGreaterThan(field: String, value: Any): Query = where(Filter.greaterThan(field, value))
    fun whereGreaterThanOrEqualTo(field: String, value: Any): Query = where(Filter.greaterThanOrEqualTo(field, value))
    fun whereArrayContains(field: String, value: Any): Query = where(Filter.arrayContains(field, value))
    fun whereArrayContainsAny(field: String, values: List<Any>): Query = where(Filter.arrayContainsAny(field, values))
    /**
     * Empty lists are accepted here: in then matches nothing, and not-in matches every document
     * that has the field. The SDK throws IllegalArgumentException for an empty in, not-in or
     * array-contains-any list.
     */
    fun whereIn(field: String, values: List<Any>): Query = where(Filter.inArray(field, values))
    fun whereNotIn(field: String, values: List<Any>): Query = where(Filter.notInArray(field, values))

    fun whereEqualTo(field: FieldPath, value: Any?): Query = where(Filter.on(field, "==", value))
    fun whereNotEqualTo(field: FieldPath, value: Any?): Query = where(Filter.on(field, "!=", value))
    fun whereLessThan(field: FieldPath, value: Any): Query = where(Filter.on(field, "<", value))
    fun whereLessThanOrEqualTo(field: FieldPath, value: Any): Query = where(Filter.on(field, "<=", value))
    fun whereGreaterThan(field: FieldPath, value: Any): Query = where(Filter.on(field, ">", value))
    fun whereGreaterThanOrEqualTo(field: FieldPath, value: Any): Query = where(Filter.on(field, ">=", value))
    fun whereArrayContains(field: FieldPath, value: Any): Query = where(Filter.on(field, "array-contains", value))
    fun whereArrayContainsAny(field: FieldPath, values: List<Any>): Query = where(Filter.on(field, "array-contains-any", values))
    fun whereIn(field: FieldPath, values: List<Any>): Query = where(Filter.on(field, "in", values))
    fun whereNotIn(field: FieldPath, values: List<Any>): Query = where(Filter.on(field, "not-in", values))

    fun orderBy(field: String, direction: Direction): Query = orderBy(FieldPath.parse(field), direction)

    fun orderBy(field: FieldPath, direction: Direction): Query = with { copy(orders = orders + (field to direction)) }

    /**
     * A zero or negative limit is stored here, and later gives an empty result or a throw from
     * take. The SDK's limit() throws IllegalArgumentException for any limit that is not positive.
     */
    fun limit(limit: Long): Query = with { copy(limit = limit, fromEnd = false) }

    fun limitToLast(limit: Long): Query = with { copy(limit = limit, fromEnd = true) }

    fun startAt(vararg fieldValues: Any): Query = with { copy(start = Bound(fieldValues.toList(), null, true)) }
    fun startAt(snapshot: DocumentSnapshot): Query = with { copy(start = bound(snapshot, true)) }
    fun startAfter(vararg fieldValues: Any): Query = with { copy(start = Bound(fieldValues.toList(), null, false)) }
    fun startAfter(snapshot: DocumentSnapshot): Query = with { copy(start = bound(snapshot, false)) }
    fun endAt(vararg fieldValues: Any): Query = with { copy(end = Bound(fieldValues.toList(), null, true)) }
    fun endAt(snapshot: DocumentSnapshot): Query = with { copy(end = bound(snapshot, true)) }
    fun endBefore(vararg fieldValues: Any): Query = with { copy(end = Bound(fieldValues.toList(), null, false)) }
    fun endBefore(snapshot: DocumentSnapshot): Query = with { copy(end = bound(snapshot, false)) }

    /**
     * A snapshot of a missing document gives null for every orderBy value here, whereas the SDK
     * throws IllegalArgumentException for a snapshot that does not exist.
     */
    private fun bound(snapshot: DocumentSnapshot, inclusive: Boolean) =
        Bound(spec.orders.map { valueAt(snapshot, it.first).second }, snapshot.reference.path, inclusive)

    /** The documents in the query's result, in order. */
    internal fun run(source: Source = Source.DEFAULT): List<DocumentSnapshot> {
        val metadata = firestore.metadata(source)
        val inScope = firestore.db.docs.filterKeys { path ->
            val segments = path.split('/')
            if (spec.group != null) segments[segments.size - 2] == spec.group else path.substringBeforeLast('/') == spec.collection
        }
        val order = Comparator<DocumentSnapshot> { a, b -> position(a, Bound(spec.orders.map { valueAt(b, it.first).second }, b.reference.path, true)) }
        var result = inScope.map { (path, data) -> DocumentSnapshot(DocumentReference(firestore, path), data, metadata) }
            .filter { doc -> spec.filters.all { it.matches(doc) } && spec.orders.all { valueAt(doc, it.first).first } }
            .sortedWith(order)
        spec.start?.let { b -> result = result.filter { position(it, b).let { c -> if (b.inclusive) c >= 0 else c > 0 } } }
        spec.end?.let { b -> result = result.filter { position(it, b).let { c -> if (b.inclusive) c <= 0 else c < 0 } } }
        // limitToLast runs here without any orderBy and keeps the last documents in path order,
        // whereas the SDK throws IllegalStateException for such a query.
        spec.limit?.let { n -> result = if (spec.fromEnd) result.takeLast(n.toInt()) else result.take(n.toInt()) }
        return result
    }

    /** Where [doc] stands against [bound]: below zero before it, zero on it, above zero after it. */
    private fun position(doc: DocumentSnapshot, bound: Bound): Int {
        // Bound values beyond the number of orderBy clauses are dropped silently here, whereas the
        // SDK throws IllegalArgumentException when there are more values than clauses.
        for ((i, value) in bound.values.withIndex().take(spec.orders.size)) {
            val (field, direction) = spec.orders[i]
            val c = compare(valueAt(doc, field).second, value)
            if (c != 0) return if (direction == Direction.DESCENDING) -c else c
        }
        val lastSign = if (spec.orders.lastOrNull()?.second == Direction.DESCENDING) -1 else 1
        // Paths compare as whole strings here, while the SDK compares them segment by segment. In
        // a group query, "c/a/x/y" sorts after "c/a-b/x/z" here because '-' comes before '/', but
        // it sorts before it in the SDK.
        return if (bound.path == null) 0 else lastSign * doc.reference.path.compareTo(bound.path)
    }

    fun get(source: Source): Task<QuerySnapshot> = firestore.task {
        val docs = run(source)
        QuerySnapshot(docs, changes(emptyList(), docs), metadata(source))
    }

    fun addSnapshotListener(listener: EventListener<QuerySnapshot>): ListenerRegistration =
        addSnapshotListener(MetadataChanges.EXCLUDE, listener)

    /** Hears the result now and after each write that changes it; with INCLUDE, metadata changes too. */
    fun addSnapshotListener(metadataChanges: MetadataChanges, listener: EventListener<QuerySnapshot>): ListenerRegistration {
        var last: List<DocumentSnapshot>? = null
        return firestore.listen { metadataChanged ->
            val docs = run()
            val changes = changes(last.orEmpty(), docs)
            if (last == null || changes.isNotEmpty() || metadataChanged && metadataChanges == MetadataChanges.INCLUDE) {
                last = docs
                listener.onEvent(QuerySnapshot(docs, changes, firestore.metadata(Source.DEFAULT)), null)
            }
        }
    }

    fun count(): AggregateQuery = AggregateQuery(this, listOf(AggregateField.count()))

    fun aggregate(aggregateField: AggregateField, vararg aggregateFields: AggregateField): AggregateQuery =
        AggregateQuery(this, listOf(aggregateField) + aggregateFields)

    override fun equals(other: Any?): Boolean = other is Query && other.firestore === firestore && other.spec == spec

    override fun hashCode(): Int = spec.hashCode()
}

/** The value of [field] in [doc], and whether it has one; documentId() is the document's id. */
internal fun valueAt(doc: DocumentSnapshot, field: FieldPath): Pair<Boolean, Any?> =
    if (field.segments == listOf(FieldPath.DOCUMENT_ID)) true to doc.id else lookup(doc.values.orEmpty(), field.segments)

/** The fixed order of value types: values of different types compare by it. */
private fun rank(value: Any?): Int = when (value) {
    null -> 0
    is Boolean -> 1
    is Number -> 2
    is Timestamp -> 3
    is String -> 4
    is Blob -> 5
    is DocumentReference -> 6
    is GeoPoint -> 7
    is List<*> -> 8
    else -> 9
}

/** Compares two values: by type in the fixed order, then within their type. */
internal fun compare(a: Any?, b: Any?): Int {
    val byType = rank(a).compareTo(rank(b))
    if (byType != 0) return byType
    // Numbers compare as doubles here, so NaN sorts after every number, whereas Firestore puts NaN
    // before all numbers. Strings compare by UTF-16 code units, not by UTF-8 bytes as in
    // Firestore.
    return when (a) {
        is Boolean -> a.compareTo(b as Boolean)
        is Number -> a.toDouble().compareTo((b as Number).toDouble())
        is Timestamp -> a.compareTo(b as Timestamp)
        is String -> a.compareTo(b as String)
        is Blob -> compareLists(a.toBytes().map { it.toInt() and 0xff }, (b as Blob).toBytes().map { it.toInt() and 0xff })
        is DocumentReference -> a.path.compareTo((b as DocumentReference).path)
        is GeoPoint -> compareValuesBy(a, b as GeoPoint, { it.latitude }, { it.longitude })
        is List<*> -> compareLists(a, b as List<*>)
        is Map<*, *> -> compareLists(a.entries.sortedBy { it.key as String }.flatMap { listOf(it.key, it.value) },
            (b as Map<*, *>).entries.sortedBy { it.key as String }.flatMap { listOf(it.key, it.value) })
        else -> 0
    }
}

private fun compareLists(a: List<*>, b: List<*>): Int {
    for (i in 0 until minOf(a.size, b.size)) compare(a[i], b[i]).let { if (it != 0) return it }
    return a.size.compareTo(b.size)
}
