// Stand-in for Firestore's client core: a local store for bundles and writes, and its event listener.
package com.google.firebase.firestore.core

import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.LoadBundleTask
import com.google.firebase.firestore.bundle.BundleReader

/** Hands events to [listener]. */
class AsyncEventListener<T>(private val listener: (T?, FirebaseFirestoreException?) -> Unit) {
    /**
     * This stub calls the listener directly on the caller's thread; Firestore's AsyncEventListener
     * posts each event to its executor and drops events once muted.
     */
    companion object {
        @Suppress("UNCHECKED_CAST")
        fun a(owner: AsyncEventListener<*>, value: Any?, error: FirebaseFirestoreException?) {
            (owner as AsyncEventListener<Any?>).listener(value, error)
        }
    }
}

class FirestoreClient {
    /** The documents by name, with their fields. */
    val localStore = mutableMapOf<String, Any>()

    companion object {
        /** Loads the bundle's documents into the local store, then completes [task]. */
        fun c(client: FirestoreClient, bundleReader: BundleReader, task: LoadBundleTask) {
            try {
                val documents = mutableMapOf<String, Any>()
                while (true) {
                    val element = bundleReader.nextElement() ?: break
                    val document = element.optJSONObject("document") ?: continue
                    documents[document.getString("name")] = document.getJSONObject("fields")
                }
                client.localStore.putAll(documents)
                task.isComplete = true
            } catch (e: Exception) {
                task.exception = e
            }
        }

        /** Applies the writes, each a document name and its fields, then completes [taskSource]. */
        fun e(client: FirestoreClient, mutations: List<*>, taskSource: TaskCompletionSource<Void>) {
            for ((name, fields) in mutations.map { it as Pair<*, *> }) client.localStore[name as String] = fields!!
            taskSource.setResult(null)
        }
    }
}
