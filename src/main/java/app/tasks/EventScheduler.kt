/*
 * Pairs a backend registry with an event store, both public so GuardedWork can reach the store;
 * the logger is shared class-wide.
 */
package app.tasks

import delivery.BackendRegistry
import storage.EventStore
import java.util.logging.Logger

/** Schedules transport events to the backends of [backendRegistry]; [guard] holds what is persisted. */
class EventScheduler(val backendRegistry: BackendRegistry, val guard: EventStore) {
    companion object {
        val LOGGER: Logger = Logger.getLogger(EventScheduler::class.java.name)
    }
}
