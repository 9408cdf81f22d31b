/*
 * Decorating returns a copy with the backend's metadata merged over the event's, so a shared key
 * takes the backend's value; unknown names give null.
 */
package delivery

import transport.TransportEvent

/** A backend that adds its own [metadata] to each event it sends. */
class DecoratingBackend(private val metadata: Map<String, String>) {
    fun decorate(event: TransportEvent) = event.copy(metadata = event.metadata + metadata)
}

/** The backends, of any kind, by name. */
class BackendRegistry(private val backends: Map<String, Any>) {
    fun getBackend(name: String) = backends[name]
}
