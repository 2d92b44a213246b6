/*
 * Builds Google Play Billing queries for subscription items and passes them to the billing
 * client's suspending extension functions, returning the library's result objects unchanged. The
 * class holds no state, and both methods take the client from the caller, which owns it and its
 * connection. All product types requested here are SUBS.
 */
package ynab.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync

class BillingQueries {

    suspend fun queryProductDetails(
        billingClient: BillingClient,
        products: List<String>
    ): ProductDetailsResult {
        // Each product ID becomes one Product entry typed SUBS, so two IDs produce a two-entry
        // list sent in a single request.
        val queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder()
                .setProductList(
                    products.map { productId ->
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductType(BillingClient.ProductType.SUBS)
                            .setProductId(productId)
                            .build()
                    }
                ).build()
        return billingClient.queryProductDetails(queryProductDetailsParams)
    }

    /**
     * Only subscription-type purchases are requested; one-time products are not part of this
     * query.
     */
    suspend fun querySubscriptionPurchases(billingClient: BillingClient): PurchasesResult {
        val queryPurchasesParams = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()
        return billingClient.queryPurchasesAsync(queryPurchasesParams)
    }
}
