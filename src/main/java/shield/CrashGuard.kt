/*
 * Marks go into a concurrent set and are never removed; handle drops the throwable, and repeat
 * marks change nothing.
 */
package shield

import java.util.concurrent.ConcurrentHashMap

/** Marks the objects and classes that have crashed, so that callers can skip them. */
object CrashGuard {
    private val crashing = ConcurrentHashMap.newKeySet<Any>()

    fun isCrashing(any: Any) = any in crashing

    fun handle(any: Any, throwable: Throwable) {
        crashing.add(any)
    }
}
