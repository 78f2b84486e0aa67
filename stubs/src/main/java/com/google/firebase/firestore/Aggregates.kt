// Stand-in for the Firebase Android SDK: count, sum and average over a query's result.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task

/**
 * Computes count, sum and average over a query's documents when get runs; AggregateField compares
 * by kind and field, which lets it key the snapshot's values.
 */
enum class AggregateSource { SERVER }

class AggregateField private constructor(private val kind: String, private val field: String?) {
    /** The aggregate over [docs]: a count, a sum (Long while every value is whole) or an average. */
    internal fun over(docs: List<DocumentSnapshot>): Any? {
        if (kind == "count") return docs.size.toLong()
        val numbers = docs.mapNotNull { valueAt(it, FieldPath.parse(field!!)).second as? Number }
        val whole = numbers.all { it is Long || it is Int || it is Short || it is Byte }
        return when {
            kind == "average" -> if (numbers.isEmpty()) null else numbers.sumOf { it.toDouble() } / numbers.size
            whole -> numbers.sumOf { it.toLong() }
            else -> numbers.sumOf { it.toDouble() }
        }
    }

    override fun equals(other: Any?): Boolean = other is AggregateField && other.kind == kind && other.field == field

    override fun hashCode(): Int = kind.hashCode() * 31 + field.hashCode()

    companion object {
        fun count(): AggregateField = AggregateField("count", null)

        fun sum(field: String): AggregateField = AggregateField("sum", field)

        fun average(field: String): AggregateField = AggregateField("average", field)
    }
}

class AggregateQuery internal constructor(private val query: Query, private val fields: List<AggregateField>) {
    fun get(source: AggregateSource): Task<AggregateQuerySnapshot> = query.firestore.task {
        val docs = query.run()
        AggregateQuerySnapshot(docs.size.toLong(), fields.associateWith { it.over(docs) })
    }
}

class AggregateQuerySnapshot internal constructor(val count: Long, private val values: Map<AggregateField, Any?>) {
    fun get(field: AggregateField): Any? = values[field]
}
