/*
 * Each bridge resolves the billing classes it needs by fully qualified name as soon as it is
 * built, so its constructor throws ClassNotFoundException when the library is absent. The method
 * names are kept as strings for reflective lookup, and a listener handler fills the bridge's map
 * with one answer per product kind.
 */
package billing

import java.util.concurrent.ConcurrentHashMap

private const val API = "com.android.billingclient.api"

/** Queries the purchases of the billing library's [client], reached only by reflection. */
class PurchaseClientBridge(val client: Any?) {
    val clientClass: Class<*> = Class.forName("$API.BillingClient")
    val listenerClass: Class<*> = Class.forName("$API.PurchasesResponseListener")
    val queryMethod = "queryPurchasesAsync"

    /** The client's answers, by the product kind asked. */
    val purchases = ConcurrentHashMap<ProductKind, List<*>>()
}

/** Queries the purchase history of the billing library's [client], reached only by reflection. */
class HistoryClientBridge(val client: Any?) {
    val clientClass: Class<*> = Class.forName("$API.BillingClient")
    val listenerClass: Class<*> = Class.forName("$API.PurchaseHistoryResponseListener")
    val queryMethod = "queryPurchaseHistoryAsync"
    val paramsClass: Class<*> = Class.forName("$API.QueryPurchaseHistoryParams")
    /**
     * The escaped dollar sign gives the binary name of Builder nested in
     * QueryPurchaseHistoryParams, the form Class.forName needs.
     */
    val paramsBuilderClass: Class<*> = Class.forName("$API.QueryPurchaseHistoryParams\$Builder")
    val newBuilderMethod = "newBuilder"
    val setTypeMethod = "setProductType"
    val buildMethod = "build"

    /** The client's answers, by the product kind asked. */
    val history = ConcurrentHashMap<ProductKind, List<*>>()
}
