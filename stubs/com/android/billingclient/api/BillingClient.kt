// Stand-in for the Play Billing library, with only what billing's bridges look up. It answers unpaid.
package com.android.billingclient.api

/** Answers purchase and history queries from [purchases]: none, unless a test adds some. */
class BillingClient {
    val purchases = mutableMapOf<String, List<Any>>()

    /**
     * This stub answers at once on the caller's thread, with only the list; the Play Billing
     * library answers later and passes a BillingResult before the list.
     */
    fun queryPurchasesAsync(productType: String, listener: PurchasesResponseListener) =
        listener.onQueryPurchasesResponse(purchases[productType].orEmpty())

    fun queryPurchaseHistoryAsync(params: QueryPurchaseHistoryParams, listener: PurchaseHistoryResponseListener) =
        listener.onPurchaseHistoryResponse(purchases[params.productType].orEmpty())
}

interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(purchases: List<Any>)
}

interface PurchaseHistoryResponseListener {
    fun onPurchaseHistoryResponse(records: List<Any>)
}

class QueryPurchaseHistoryParams(val productType: String) {
    class Builder {
        private var productType = ""

        fun setProductType(productType: String) = apply { this.productType = productType }

        fun build() = QueryPurchaseHistoryParams(productType)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
