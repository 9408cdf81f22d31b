/*
 * Forwards the single outcome, then shuts the executor down, so anyone awaiting its termination
 * knows the callback has returned; tasks already queued still run.
 */
package emojicompat

import billing.ReflectionHelper
import java.util.concurrent.ThreadPoolExecutor

/** Passes the load's result or failure on to [callback], then shuts the [executor] down. */
class LoaderCallbackAdapter(private val callback: ReflectionHelper, private val executor: ThreadPoolExecutor) :
    ReflectionHelper() {
    override fun onLoaded(data: ByteArray) {
        callback.onLoaded(data)
        executor.shutdown()
    }

    override fun onFailure(throwable: Throwable) {
        callback.onFailure(throwable)
        executor.shutdown()
    }
}
