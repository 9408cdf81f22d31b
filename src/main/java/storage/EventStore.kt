/*
 * runGuarded holds this store's monitor, serializing guarded work; direct access to events
 * bypasses it.
 */
package storage

import transport.TransportEvent

/** Keeps the persisted events per backend name; work on them runs under the store's lock. */
class EventStore {
    val events = mutableMapOf<String, MutableList<TransportEvent>>()

    fun runGuarded(work: Runnable) = synchronized(this) { work.run() }
}
