/*
 * Models how a set write treats existing data: it replaces the document, merges all given fields,
 * or merges only the listed field paths. The companion offers factories for the merge variants.
 */
package dev.brimelor.firebase.firestore

public sealed class SetOptions {
    public object Overwrite : SetOptions()

    public object Merge : SetOptions()

    public data class MergeFields(
        val fields: List<String>,
    ) : SetOptions()

    public companion object {
        public fun merge(): SetOptions = Merge

        public fun mergeFields(fields: List<String>): SetOptions = MergeFields(fields)

        /**
         * The vararg form copies the array into a list, so mergeFields("a","b") equals
         * mergeFields(listOf("a","b")).
         */
        public fun mergeFields(vararg fields: String): SetOptions = MergeFields(fields.toList())
    }
}
