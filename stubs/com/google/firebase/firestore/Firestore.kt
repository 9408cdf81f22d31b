// Stand-in for Firestore's public types that DispatchTask passes: an error and a bundle load's outcome.
package com.google.firebase.firestore

/**
 * Firestore's exception also requires an error Code; this one takes only a message.
 */
class FirebaseFirestoreException(message: String) : Exception(message)

/** How a bundle load ends: completion or the [exception]. */
class LoadBundleTask {
    var isComplete = false
    var exception: Exception? = null
}
