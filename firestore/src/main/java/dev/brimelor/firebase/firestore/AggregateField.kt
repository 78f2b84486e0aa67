package dev.brimelor.firebase.firestore

/**
 * Represents a field to be aggregated in an [AggregateQuery].
 *
 * Obtain instances via [count], [sum], or [average] factory methods.
 */
public class AggregateField internal constructor(
    internal val android: com.google.firebase.firestore.AggregateField,
) {
    /**
     * Each factory wraps the matching SDK aggregate. AggregateQuerySnapshot.get passes that
     * wrapped SDK field to the SDK, so results are looked up by the SDK field and not by this
     * wrapper object.
     */
    public companion object {
        /**
         * Creates an aggregate field that counts matching documents.
         *
         * @return an [AggregateField] that counts matching documents
         */
        public fun count(): AggregateField =
            AggregateField(com.google.firebase.firestore.AggregateField.count())

        /**
         * Creates an aggregate field that sums the values of the given field.
         *
         * @param field the document field to sum
         * @return an [AggregateField] that sums the given field
         */
        public fun sum(field: String): AggregateField =
            AggregateField(com.google.firebase.firestore.AggregateField.sum(field))

        /**
         * Creates an aggregate field that averages the values of the given field.
         *
         * @param field the document field to average
         * @return an [AggregateField] that averages the given field
         */
        public fun average(field: String): AggregateField =
            AggregateField(com.google.firebase.firestore.AggregateField.average(field))
    }
}
