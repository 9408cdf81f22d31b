/*
 * Results that arrive go into the owner's cache. Readers use SessionState.view, a snapshot that
 * refresh rebuilds only while changed is set and then clears the flag. SessionCallback's Holder
 * lets the record be swapped for everyone sharing the callback.
 */
package session

/** A session item; its [result] may not have arrived. */
class SessionItem(private val key: String, private val result: Any?) {
    fun key() = key
    fun result() = result
}

/** The results that have arrived, by item key. */
class SessionCache {
    val entries = mutableMapOf<String, Any>()
}

/** Owns the cache that a session's state reads. */
class SessionOwner {
    val cache = SessionCache()
}

/** A session's state: [refresh] after a change takes the owner's cache as its [view]. */
class SessionState(val owner: SessionOwner) {
    var changed = false
    var view: Map<String, Any> = emptyMap()

    fun refresh() {
        if (changed) {
            // toMap copies, so later cache writes stay out of view until the next flagged refresh.
            view = owner.cache.entries.toMap()
            changed = false
        }
    }
}

/** A session by [name], with its [state]. */
class SessionRecord(var name: String, val state: SessionState)

/** Calls back into the session whose current record [holder] keeps. */
class SessionCallback(record: SessionRecord) {
    val holder = Holder(record)

    class Holder(var value: SessionRecord)
}
