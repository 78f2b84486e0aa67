/*
 * Runs the library end to end in one blocking coroutine. It logs an analytics event and reads it
 * back from the SDK's recorded events, then asks a generative model for text. Next it signs in
 * with a GitHub credential, and finally it writes three city documents and queries the large ones.
 * The SDK app is initialized first, because the later calls obtain default instances.
 */
package dev.brimelor.firebase.example

import android.app.Application
import dev.brimelor.firebase.Firebase
import dev.brimelor.firebase.ai.FirebaseAI
import dev.brimelor.firebase.ai.TextPart
import dev.brimelor.firebase.analytics.analytics
import dev.brimelor.firebase.auth.FirebaseAuth
import dev.brimelor.firebase.auth.GithubAuthProvider
import dev.brimelor.firebase.firestore.Direction
import dev.brimelor.firebase.firestore.firestore
import kotlinx.coroutines.runBlocking

/**
 * Uses the library as an app would, over the stand-in for the Firebase Android SDK (stubs/).
 */
fun main() = runBlocking {
    val context = Application()
    com.google.firebase.FirebaseApp.initializeApp(context)

    val analytics = Firebase.analytics
    analytics.logEvent("select_item", mapOf("item_id" to "sku-42", "quantity" to 3, "price" to 9.5))
    val recorded = com.google.firebase.analytics.FirebaseAnalytics.getInstance(context).events.last()
    val params = recorded.params!!
    // Keys are sorted so the parameters print in a fixed order: item_id, price, quantity.
    println("analytics event: ${recorded.name} ${params.keySet().sorted().associateWith { params.get(it) }}")
    println("analytics app instance id: ${analytics.getAppInstanceId()}")

    val model = FirebaseAI(com.google.firebase.ai.FirebaseAI.getInstance()).generativeModel("gemini")
    val prompt = "Write a haiku about the sea"
    // Keeps only the text parts of the first candidate; below they are joined with no separator.
    val answer = model.generateContent(prompt).candidates.first().content.parts.filterIsInstance<TextPart>()
    println("ai prompt: $prompt")
    println("ai answer: ${answer.joinToString("") { it.text }}")

    val auth = FirebaseAuth(com.google.firebase.auth.FirebaseAuth.getInstance())
    val user = auth.signInWithCredential(GithubAuthProvider.getCredential("example-github-token")).user!!
    println("auth signed in: uid ${user.uid}, created at ${user.metadata.creationTimestamp}")

    val cities = Firebase.firestore.collection("cities")
    cities.document("SF").set(mapOf("name" to "San Francisco", "population" to 860_000))
    cities.document("LA").set(mapOf("name" to "Los Angeles", "population" to 3_900_000))
    cities.document("DEN").set(mapOf("name" to "Denver", "population" to 715_000))
    // Only SF (860000) and LA (3900000) exceed 800000, while Denver's 715000 does not, so
    // descending order prints Los Angeles, then San Francisco.
    val large = cities.whereGreaterThan("population", 800_000).orderBy("population", Direction.DESCENDING).get()
    println("firestore cities over 800000, largest first: ${large.getDocuments().map { it.data?.get("name") }}")
}
