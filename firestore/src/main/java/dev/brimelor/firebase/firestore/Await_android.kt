package dev.brimelor.firebase.firestore

import com.google.android.gms.tasks.Task
import kotlinx.coroutines.tasks.await
import java.util.concurrent.CancellationException

/**
 * Suspends until this [Task] completes, returning its result on success or throwing on failure.
 *
 * Exceptions thrown by the Firebase SDK are wrapped into the common Firestore exception hierarchy via [toCommonFirestoreException].
 * [CancellationException] is re-thrown as-is so structured concurrency is preserved.
 *
 * @return the task result
 * @throws FirebaseFirestoreException if the task fails
 * @throws CancellationException if the coroutine is cancelled
 */
public suspend fun <T> Task<T>.awaitWithWrappedExceptions(): T {
    // The CancellationException clause must come before the general one. CancellationException is
    // itself an Exception, so otherwise cancellation would be wrapped as a Firestore error.
    try {
        return await()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        throw e.toCommonFirestoreException()
    }
}
