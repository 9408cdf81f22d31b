// Stand-in for Play services' tasks: a task and the source that completes or fails it.
package com.google.android.gms.tasks

/** The outcome of some work: complete, or failed with the [exception]. */
class Task<T> {
    var isComplete = false
    var exception: Exception? = null
}

class TaskCompletionSource<T> {
    val task = Task<T>()

    fun setResult(result: T?) {
        task.isComplete = true
    }

    fun setException(exception: Exception) {
        task.exception = exception
        task.isComplete = true
    }
}
