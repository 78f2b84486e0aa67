// Stand-in for the Firebase Android SDK: Play services' Task, with what kotlinx.coroutines.tasks.await calls.
package com.google.android.gms.tasks

import java.util.concurrent.Executor

/**
 * The result of an asynchronous operation. The stand-in's services work in memory, so each task is
 * complete when it is handed out: with a result, or with the exception that failed it.
 */
class Task<TResult> private constructor(
    private val value: TResult?,
    val exception: Exception?,
) {
    val isComplete: Boolean get() = true

    val isCanceled: Boolean get() = false

    @Suppress("UNCHECKED_CAST")
    val result: TResult
        get() = if (exception == null) value as TResult else throw IllegalStateException(exception)

    fun addOnCompleteListener(executor: Executor, listener: OnCompleteListener<TResult>): Task<TResult> {
        executor.execute { listener.onComplete(this) }
        return this
    }

    companion object {
        fun <T> forResult(result: T): Task<T> = Task(result, null)

        fun <T> forException(exception: Exception): Task<T> = Task(null, exception)

        /** Runs [block] now; a task that holds its result, or the exception it threw. */
        fun <T> of(block: () -> T): Task<T> =
            try {
                forResult(block())
            } catch (e: Exception) {
                forException(e)
            }
    }
}
