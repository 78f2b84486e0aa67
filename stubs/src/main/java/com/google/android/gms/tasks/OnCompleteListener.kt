// Stand-in for the Firebase Android SDK: Play services' listener for a finished Task.
package com.google.android.gms.tasks

fun interface OnCompleteListener<TResult> {
    fun onComplete(task: Task<TResult>)
}
