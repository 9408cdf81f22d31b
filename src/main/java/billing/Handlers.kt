/*
 * Proxy handlers for the billing listeners: only a call declared by the bridge's listener
 * interface delivers an answer, which is its last argument; all other calls return null.
 */
package billing

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

/** Answers the purchases listener: keeps the purchases on [owner], then runs [runnable]. */
class QueryHandler(
    private val owner: PurchaseClientBridge,
    private val productKind: ProductKind,
    private val runnable: Runnable
) : InvocationHandler {
    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
        if (method.declaringClass == owner.listenerClass) {
            // The answer is stored before the runnable runs, so the runnable already finds this
            // kind's purchases on the bridge.
            owner.purchases[productKind] = args!!.last() as List<*>
            runnable.run()
        }
        return null
    }
}

/** Answers a listener for [owner]; kind 1, the history response, keeps it by [args]' product kind and runs their runnable. */
class ForwardingHandler(
    private val owner: HistoryClientBridge,
    private val args: Array<Any>,
    private val kind: Int
) : InvocationHandler {
    override fun invoke(proxy: Any, method: Method, params: Array<out Any?>?): Any? {
        // args must hold the ProductKind at 0 and the Runnable at 1; with any kind but 1 every
        // call is ignored.
        if (kind == 1 && method.declaringClass == owner.listenerClass) {
            owner.history[args[0] as ProductKind] = params!!.last() as List<*>
            (args[1] as Runnable).run()
        }
        return null
    }
}
