/*
 * Appends the event to the store's list for the context's backend name, creating that list on the
 * name's first event; kinds other than 0 do nothing.
 */
package app.tasks

import transport.SendContext
import transport.TransportEvent

/** Work that runs under the scheduler's guard. Kind 0 persists [event] for the context's backend. */
class GuardedWork(
    private val scheduler: EventScheduler,
    private val context: SendContext,
    private val event: TransportEvent,
    private val kind: Int
) : Runnable {
    override fun run() {
        if (kind == 0) {
            scheduler.guard.events.getOrPut(context.backendName) { mutableListOf() }.add(event)
        }
    }
}
