// Stand-in for Firestore's public types that DispatchTask passes: an error and a bundle load's progress.
package com.google.firebase.firestore

class FirebaseFirestoreException(message: String) : Exception(message)

/** How a bundle load goes: the documents loaded so far, then completion or the [exception]. */
class LoadBundleTask {
    var documentsLoaded = 0
    var isComplete = false
    var exception: Exception? = null
}
