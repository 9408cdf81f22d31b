/*
 * Builds one store, a registry whose cct backend adds sdk 34 to each event, and a scheduler. It
 * then runs one DispatchTask per name and payload, in order on this thread; failures go to the
 * callback, which prints only their message.
 */
package app.tasks

import delivery.BackendRegistry
import delivery.DecoratingBackend
import storage.EventStore
import transport.ScheduleCallback
import transport.SendContext
import transport.TransportEvent

/** Schedules two events to a backend and one to an unknown name; prints the failure, then the store. */
fun main() {
    val store = EventStore()
    val backends = BackendRegistry(mapOf("cct" to DecoratingBackend(mapOf("sdk" to "34"))))
    val scheduler = EventScheduler(backends, store)
    val callback = ScheduleCallback { println(it.message) }
    for ((name, payload) in listOf("cct" to "first", "cct" to "second", "unknown" to "lost")) {
        DispatchTask(scheduler, SendContext(name), callback, TransportEvent(payload)).run()
    }
    println(store.events)
}
