/*
 * Drives the Firestore wrapper end to end over the platform SDK. Each test runs in runBlocking,
 * writes through wrapper collection and document references, then reads back with assertions.
 * JUnit builds a new instance for each test, so every test gets its own randomly named app and an
 * empty database. The shared helpers serve the tests as follows: failure captures an expected
 * exception, seed writes four cities that the query and aggregate tests rely on, ids lists result
 * ids in returned order, and listen turns a snapshot flow into a channel.
 */
package dev.brimelor.firebase.firestore

import android.app.Application
import dev.brimelor.firebase.Firebase
import dev.brimelor.firebase.FirebaseApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.produceIn
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.UUID

class FirestoreTest {
    private val context = Application()
    /**
     * A fresh random name matters because initializeApp hands back the already running app for a
     * repeated name, which would let one test's documents leak into another.
     */
    private val sdkApp = com.google.firebase.FirebaseApp.initializeApp(context, UUID.randomUUID().toString())
    private val db = Firebase.firestore(FirebaseApp(sdkApp))
    private val cities = db.collection("cities")

    /**
     * runCatching catches whatever runBlocking rethrows; if the block succeeds, e is null and the
     * assertion fails with "got null". reified is needed for the `is T` check, and the exception
     * is returned so callers can check its code or cause.
     */
    private inline fun <reified T : Throwable> failure(noinline block: suspend () -> Unit): T {
        val e = runCatching { runBlocking { block() } }.exceptionOrNull()
        assertTrue("got $e", e is T)
        return e as T
    }

    /**
     * Populations order the cities DEN 715k < SF 860k < LA 3.9M < TOK 14M; TOK has a null state, a
     * Double population and no tags; only SF and TOK have area.km2.
     */
    private suspend fun seed() {
        cities.document("SF").set(mapOf("name" to "San Francisco", "state" to "CA", "population" to 860_000L, "tags" to listOf("coast", "tech"), "area" to mapOf("km2" to 121.4)))
        cities.document("LA").set(mapOf("name" to "Los Angeles", "state" to "CA", "population" to 3_900_000L, "tags" to listOf("coast")))
        cities.document("DEN").set(mapOf("name" to "Denver", "state" to "CO", "population" to 715_000L, "tags" to listOf("mountains")))
        cities.document("TOK").set(mapOf("name" to "Tokyo", "state" to null, "population" to 14_000_000.5, "area" to mapOf("km2" to 2194.0)))
    }

    private suspend fun Query.ids() = get().getDocuments().map { it.id }

    /**
     * produceIn launches the collector as a child of the runBlocking scope, which does not finish
     * while a child runs, so each channel must be cancelled before the test returns.
     */
    private fun <T> CoroutineScope.listen(flow: Flow<T>): ReceiveChannel<T> = flow.produceIn(this)

    @Test
    fun oneDatabasePerAppWithSettingsAndNetworkCalls() = runBlocking<Unit> {
        // This creates the default app, the one the argument-less Firebase.firestore uses, so its
        // document stays invisible to db on the random app.
        val default = com.google.firebase.FirebaseApp.initializeApp(context)
        Firebase.firestore.document("shared/doc").set(mapOf("app" to "default"))
        assertTrue(Firebase.firestore(FirebaseApp(default)).document("shared/doc").get().exists)
        assertFalse(db.document("shared/doc").get().exists)

        val settings = firestoreSettings { host = "localhost:8080"; isSslEnabled = false; isPersistenceEnabled = false; cacheSizeBytes = FirebaseFirestoreSettings.CACHE_SIZE_UNLIMITED }
        db.settings = settings
        assertEquals(settings, db.settings)
        db.useEmulator("localhost", 8080)
        db.clearPersistence()
        db.waitForPendingWrites()
        db.disableNetwork()
        // With the network off, a read is answered from cache and its metadata says so.
        assertTrue(cities.get().getMetadata().isFromCache)
        db.enableNetwork()
        assertEquals(SnapshotMetadata(hasPendingWrites = false, isFromCache = false), cities.get().getMetadata())
        db.terminate()
        // After terminate, even building a reference throws, not only network calls.
        failure<IllegalStateException> { db.collection("cities") }
        failure<IllegalStateException> { db.document("shared/doc").get() }
    }

    @Test
    fun documentsAreWrittenReadAndDeleted() = runBlocking<Unit> {
        val sf = cities.document("SF")
        assertEquals(listOf("SF", "cities/SF", cities), listOf(sf.id, sf.path, sf.parent))
        val landmark = sf.collection("landmarks").document("bridge")
        assertEquals(listOf("cities/SF/landmarks/bridge", sf), listOf(landmark.path, landmark.parent.parent))
        assertNull(cities.parent)
        // document() with no path makes a new id on each call.
        assertNotEquals(cities.document().id, cities.document().id)
        val added = cities.add(mapOf("name" to "Boston"))
        assertEquals("Boston", added.get().data!!["name"])

        sf.set(mapOf("name" to "SF", "info" to mapOf("a" to 1, "b" to 2), "keep" to true))
        // merge = true merges nested maps, so info keeps a = 1, gets b = 3, and name and keep
        // survive.
        sf.set(mapOf("info" to mapOf("b" to 3)), merge = true)
        assertEquals(mapOf("name" to "SF", "info" to mapOf("a" to 1, "b" to 3), "keep" to true), sf.get().data)
        sf.set(mapOf("info" to mapOf("c" to 4)), SetOptions.Merge)
        // mergeFields("name") writes only name; keep = false is dropped, so keep stays true and
        // info still has a, b and c from the merges above.
        sf.set(mapOf("name" to "San Francisco", "keep" to false), SetOptions.mergeFields("name"))
        assertEquals(mapOf("name" to "San Francisco", "info" to mapOf("a" to 1, "b" to 3, "c" to 4), "keep" to true), sf.get().data)
        // The dotted key updates only the nested info.a, while visits is added at top level.
        sf.update(mapOf("info.a" to 10, "visits" to 1))
        assertEquals(listOf(10, 1), sf.get().data!!.let { listOf((it["info"] as Map<*, *>)["a"], it["visits"]) })
        sf.set(mapOf("only" to 1), SetOptions.Overwrite)
        assertEquals(mapOf("only" to 1), sf.get().data)

        @Suppress("UNCHECKED_CAST")
        (sf.get().data as MutableMap<String, Any?>)["only"] = 2
        assertEquals(1, sf.get().data!!["only"])

        // Unlike set, update needs an existing document and fails with NOT_FOUND.
        val missing = failure<FirebaseFirestoreException> { cities.document("nowhere").update(mapOf("a" to 1)) }
        assertEquals(FirestoreExceptionCode.NOT_FOUND, missing.code)
        sf.delete()
        assertFalse(sf.get().exists)
        assertNull(sf.get().data)
    }

    @Test
    fun specialValuesComeBackAsSdkValuesTurnIntoJsonAndMatchQueries() = runBlocking<Unit> {
        val doc = db.document("values/all")
        // Wrapper-side values go in, including a GeoPoint nested in a list of maps, to check that
        // conversion reaches nested values.
        doc.set(mapOf(
            "at" to dev.brimelor.firebase.Timestamp(1_700_000_000, 5), "where" to GeoPoint(1.5, -2.0),
            "bytes" to Blob(byteArrayOf(1, 2, 3)), "ref" to cities.document("SF"), "nested" to listOf(mapOf("p" to GeoPoint(0.0, 0.0))),
        ))
        val data = doc.get().data!!
        // Reads return SDK types, not wrapper types, at every depth.
        assertEquals(com.google.firebase.Timestamp(1_700_000_000, 5), data["at"])
        assertEquals("cities/SF", (data["ref"] as com.google.firebase.firestore.DocumentReference).path)
        assertEquals(com.google.firebase.firestore.GeoPoint(0.0, 0.0), ((data["nested"] as List<*>)[0] as Map<*, *>)["p"])
        val at = platformValueToJsonElement(data["at"]!!)!!.jsonObject
        assertEquals(listOf(JsonPrimitive(1_700_000_000L), JsonPrimitive(5)), listOf(at["seconds"], at["nanoseconds"]))
        assertEquals(JsonPrimitive(-2.0), platformValueToJsonElement(data["where"]!!)!!.jsonObject["longitude"])
        // A blob shows up in JSON as a string under "_bytes".
        assertEquals(JsonPrimitive("AQID"), platformValueToJsonElement(data["bytes"]!!)!!.jsonObject["_bytes"])
        assertNull(platformValueToJsonElement("plain"))
        val values = db.collection("values")
        // Wrapper values used in filters and cursors must be converted so they equal the stored
        // SDK values.
        assertEquals(listOf("all"), values.whereEqualTo("at", dev.brimelor.firebase.Timestamp(1_700_000_000, 5)).ids())
        assertEquals(listOf("all"), values.whereIn("ref", listOf(cities.document("SF"))).ids())
        assertEquals(listOf("all"), values.where(Filter.equalTo("bytes", Blob(byteArrayOf(1, 2, 3)))).ids())
        assertEquals(listOf("all"), values.orderBy("where").startAt(GeoPoint(1.5, -2.0)).ids())
    }

    @Test
    fun queriesEvaluateEachOperator() = runBlocking<Unit> {
        seed()
        // Without orderBy the results come back sorted by document id.
        assertEquals(listOf("LA", "SF"), cities.whereEqualTo("state", "CA").ids())
        // Only TOK is dropped, as its state is null.
        assertEquals(listOf("DEN", "LA", "SF"), cities.whereNotEqualTo("state", null).ids())
        // Int arguments compare with Long and Double fields: 800_000 keeps only DEN's 715k.
        assertEquals(listOf("DEN"), cities.whereLessThan("population", 800_000).ids())
        assertEquals(listOf("DEN", "SF"), cities.whereLessThanOrEqualTo("population", 860_000).ids())
        assertEquals(listOf("TOK"), cities.whereGreaterThan("population", 3_900_000).ids())
        // The bound is inclusive, so LA at exactly 3.9M is kept along with TOK.
        assertEquals(listOf("LA", "TOK"), cities.whereGreaterThanOrEqualTo("population", 3_900_000L).ids())
        // A number field never matches a range on a string, so the result is empty rather than an
        // error.
        assertEquals(emptyList<String>(), cities.whereGreaterThan("population", "a").ids())
        assertEquals(listOf("LA", "SF"), cities.whereArrayContains("tags", "coast").ids())
        assertEquals(listOf("DEN", "SF"), cities.whereArrayContainsAny("tags", listOf("tech", "mountains")).ids())
        assertEquals(listOf("DEN", "TOK"), cities.whereIn("name", listOf("Denver", "Tokyo")).ids())
        // TOK, whose state is null, counts as not in ["CA"] and is returned.
        assertEquals(listOf("DEN", "TOK"), cities.whereNotIn("state", listOf("CA")).ids())
        // The dotted path reads into the area map; 121.4 fails and 2194.0 passes.
        assertEquals(listOf("TOK"), cities.whereGreaterThan("area.km2", 1000).ids())
        assertEquals(listOf("DEN", "TOK"), cities.where(Filter.or(Filter.equalTo("state", "CO"), Filter.greaterThan("population", 10_000_000))).ids())
        // SF passes the first two filters but fails notInArray on its name, leaving LA.
        assertEquals(listOf("LA"), cities.where(Filter.and(Filter.equalTo("state", "CA"), Filter.arrayContains("tags", "coast"), Filter.notInArray("name", listOf("San Francisco")))).ids())
        assertEquals(listOf("SF"), cities.whereEqualTo(FieldPath.documentId(), "SF").ids())
        assertEquals(listOf("SF"), cities.whereLessThan(FieldPath.of("area", "km2"), 200).ids())
        // The unknown id XX matches nothing, and the rest return in id order.
        assertEquals(listOf("DEN", "SF"), cities.whereIn(FieldPath.documentId(), listOf("SF", "DEN", "XX")).ids())
    }

    @Test
    fun queriesOrderLimitAndPage() = runBlocking<Unit> {
        seed()
        val byPopulation = cities.orderBy("population")
        // TOK's Double 14_000_000.5 sorts among the Long populations by value.
        assertEquals(listOf("DEN", "SF", "LA", "TOK"), byPopulation.ids())
        assertEquals(listOf("TOK", "LA"), cities.orderBy(FieldPath.of("population"), Direction.DESCENDING).limit(2).ids())
        // State descending puts CO before CA, name descending orders San Francisco before Los
        // Angeles, and TOK's null state sorts last, so limit(3) drops it.
        assertEquals(listOf("DEN", "SF", "LA"), cities.orderBy("state", Direction.DESCENDING).orderBy("name", Direction.DESCENDING).limit(3).ids())
        // limitToLast(2) takes the two highest but returns them in ascending order.
        assertEquals(listOf("LA", "TOK"), byPopulation.limitToLast(2).ids())
        // 860_000 is SF's population, so startAt and endAt include SF while startAfter and
        // endBefore exclude it.
        assertEquals(listOf("SF", "LA", "TOK"), byPopulation.startAt(860_000).ids())
        assertEquals(listOf("LA", "TOK"), byPopulation.startAfter(860_000).ids())
        assertEquals(listOf("DEN", "SF"), byPopulation.endAt(860_000).ids())
        assertEquals(listOf("DEN"), byPopulation.endBefore(860_000).ids())
        val sf = cities.document("SF").get()
        // A snapshot cursor uses that document's value of the orderBy field, giving the same
        // bounds as the raw numbers above.
        assertEquals(listOf("SF", "LA"), byPopulation.startAt(sf).endBefore(cities.document("TOK").get()).ids())
        assertEquals(listOf("LA", "TOK"), byPopulation.startAfter(sf).ids())
        assertEquals(listOf("DEN", "SF"), byPopulation.endAt(sf).ids())
        assertEquals(listOf("DEN"), byPopulation.endBefore(sf).ids())
        // Ordering by area.km2 leaves out LA and DEN, which lack it, and endAt(500) then cuts TOK
        // at 2194.0.
        assertEquals(listOf("SF"), cities.orderBy("area.km2").endAt(500).ids())

        cities.document("SF").collection("landmarks").add(mapOf("name" to "Bridge"))
        db.document("states/CA/landmarks/park").set(mapOf("name" to "Park"))
        // collectionGroup finds every collection named landmarks at any depth, here under
        // cities/SF and states/CA.
        val landmarks = db.collectionGroup("landmarks").orderBy("name").get()
        assertEquals(listOf("Bridge", "Park"), landmarks.getDocuments().map { it.data!!["name"] })
        assertEquals(2, landmarks.getSize())
        assertTrue(cities.whereEqualTo("state", "TX").get().isEmpty())
    }

    @Test
    fun valuesCompareByTypeThenWithinIt() = runBlocking<Unit> {
        val mixed = listOf(null, true, 2, 1.5, dev.brimelor.firebase.Timestamp(1, 0), "b", "a", Blob(byteArrayOf(1)), cities.document("x"), GeoPoint(1.0, 1.0), listOf(1), mapOf("k" to 1))
        mixed.forEachIndexed { i, value -> db.collection("mixed").document("d$i").set(mapOf("v" to value)) }
        // Values order by type first: null, boolean, numbers (1.5 before 2 across Int and Double),
        // timestamp, string ("a" before "b"), blob, reference, geo point, array, map.
        assertEquals(listOf(0, 1, 3, 2, 4, 6, 5, 7, 8, 9, 10, 11).map { "d$it" }, db.collection("mixed").orderBy("v").ids())
    }

    @Test
    fun listenersGetTheCurrentSnapshotThenEachChange() = runBlocking<Unit> {
        seed()
        // The SDK instance of the same app is used only to count active listeners.
        val sdk = com.google.firebase.firestore.FirebaseFirestore.getInstance(sdkApp)
        val doc = listen(cities.document("SF").snapshots)
        assertEquals("San Francisco", doc.receive().data!!["name"])
        val query = listen(cities.whereEqualTo("state", "CA").orderBy("population").getSnapshots())
        // The first query snapshot reports each current match (SF and LA) as ADDED.
        assertEquals(listOf(DocumentChange.Type.ADDED, DocumentChange.Type.ADDED), query.receive().getDocumentChanges().map { it.type })

        cities.document("SF").update(mapOf("population" to 5_000_000L))
        assertEquals(5_000_000L, doc.receive().data!!["population"])
        val moved = query.receive().getDocumentChanges().single()
        // SF at 5M now passes LA at 3.9M, moving from index 0 to 1 as one MODIFIED change.
        assertEquals(listOf(DocumentChange.Type.MODIFIED, 0, 1), listOf(moved.type, moved.oldIndex, moved.newIndex))
        cities.document("LA").delete()
        val removed = query.receive().getDocumentChanges().single()
        // After the move, LA sits at index 0, and its removal reports newIndex -1.
        assertEquals(listOf(DocumentChange.Type.REMOVED, "LA", 0, -1), listOf(removed.type, removed.document.id, removed.oldIndex, removed.newIndex))

        val withMetadata = listen(cities.document("DEN").snapshots(MetadataChanges.INCLUDE))
        val queryWithMetadata = listen(cities.snapshots(MetadataChanges.INCLUDE))
        assertFalse(withMetadata.receive().data.isNullOrEmpty())
        // Three cities remain after LA's delete: SF, DEN and TOK.
        assertEquals(3, queryWithMetadata.receive().getSize())
        db.disableNetwork()
        // Disabling the network changes only metadata, so only the two INCLUDE listeners get a new
        // snapshot, and the other two channels stay empty.
        assertTrue(queryWithMetadata.receive().getMetadata().isFromCache)
        assertEquals("Denver", withMetadata.receive().data!!["name"])
        assertTrue(query.isEmpty && doc.isEmpty)

        assertEquals(4, sdk.activeListeners)
        listOf(doc, query, withMetadata, queryWithMetadata).forEach { it.cancel() }
        // The loop yields so the cancellations can run, and fails after 5 seconds if a listener is
        // never removed.
        kotlinx.coroutines.withTimeout(5_000) { while (sdk.activeListeners > 0) kotlinx.coroutines.yield() }
    }

    @Test
    fun aggregatesOverTheResult() = runBlocking<Unit> {
        seed()
        assertEquals(3L, cities.whereNotEqualTo("state", null).count().get().count)
        val sum = AggregateField.sum("population")
        val average = AggregateField.average("area.km2")
        val result = cities.whereEqualTo("state", "CA").aggregate(AggregateField.count(), sum, average).get()
        // Trace for CA: count 2, population sum 860k + 3.9M = 4.76M, and the area average is SF's
        // 121.4 alone, since LA has no area.
        assertEquals(listOf(2L, 4_760_000L, 121.4), listOf(result.count, result[sum], result[average]))
        // TOK's Double makes the sum a Double.
        assertEquals(14_000_000.5 + 4_760_000 + 715_000, cities.aggregate(sum).get()[sum])
        // An average over no documents is null, not zero.
        assertNull(cities.whereEqualTo("state", "TX").aggregate(average).get()[average])
        failure<IllegalArgumentException> { cities.aggregate() }
    }

    @Test
    fun batchesApplyAllOrNothing() = runBlocking<Unit> {
        seed()
        // Each batch call returns the batch for chaining, and nothing is written until commit;
        // afterwards NYC exists, SF gains nick, LA is updated and DEN is gone.
        db.batch().set(cities.document("NYC"), mapOf("name" to "New York")).set(cities.document("SF"), mapOf("nick" to "Frisco"), merge = true)
            .update(cities.document("LA"), mapOf("population" to 1L)).delete(cities.document("DEN")).commit()
        assertEquals(listOf("LA", "NYC", "SF", "TOK"), cities.ids())
        assertEquals("Frisco", cities.document("SF").get().data!!["nick"])

        val failed = failure<FirebaseFirestoreException> {
            // The update of a missing document fails the commit with NOT_FOUND, and the earlier
            // delete of TOK is not applied either.
            db.batch().delete(cities.document("TOK")).update(cities.document("gone"), mapOf("a" to 1)).commit()
        }
        assertEquals(FirestoreExceptionCode.NOT_FOUND, failed.code)
        assertTrue(cities.document("TOK").get().exists)
    }

    @Test
    fun transactionsWriteWhenTheFunctionReturns() = runBlocking<Unit> {
        seed()
        val sf = cities.document("SF")
        // runTransaction returns the block's value; the read gives 860_000, and the update applied
        // after the block returns stores 860_001.
        val before = db.runTransaction { tx ->
            val population = tx.get(sf).data!!["population"] as Long
            tx.update(sf, mapOf("population" to population + 1)).set(cities.document("NEW"), mapOf("n" to 1), SetOptions.Merge)
            population
        }
        assertEquals(860_001L, sf.get().data!!["population"])
        assertEquals(860_000L, before)
        assertTrue(cities.document("NEW").get().exists)

        val thrown = failure<FirebaseFirestoreException> {
            // A throw inside the block aborts everything, surfacing as UNKNOWN with the original
            // exception as cause, and the delete never lands.
            db.runTransaction { tx -> tx.delete(sf); error("abort") }
        }
        assertEquals(FirestoreExceptionCode.UNKNOWN, thrown.code)
        assertEquals("abort", thrown.cause!!.message)
        assertTrue(sf.get().exists)
    }
}
