/*
 * TransportEvent is a data class, so backends derive decorated copies with copy and events compare
 * by payload and metadata.
 */
package transport

/** Where an event is sent: the name of the backend that takes it. */
class SendContext(val backendName: String)

/** An event to send: its payload and the metadata that backends add to it. */
data class TransportEvent(val payload: Any, val metadata: Map<String, String> = emptyMap())

/** Told when scheduling an event fails, with the error. */
fun interface ScheduleCallback {
    fun onSchedule(error: Exception)
}
