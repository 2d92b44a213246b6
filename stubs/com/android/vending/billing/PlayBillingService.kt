// Stand-in for Google Play's billing service (the Play Store's in-app billing service, which these machines lack): the
// binder that the served billing library (com.android.billingclient) binds to in package com.android.vending and
// calls over the service's interface. A test or run hands it in where the store would be (as that package's service
// for the library's bind intent) and gives it the subscription products it sells at their prices. It holds no
// purchase (unpaid) until the run's own purchase call completes one.
package com.android.vending.billing

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Bundle
import android.os.Parcel
import org.json.JSONArray
import org.json.JSONObject

class PlayBillingService(
    private val context: Context,
    /** The highest billing API version this store speaks (older stores lack product details below 17). */
    private val apiVersion: Int = 23,
) : Binder() {

    /** A price phase of an offer: [micros] of [currency] a [period] (ISO 8601, e.g. P1M), for [cycles] periods (0: until cancelled). */
    class Phase(val micros: Long, val currency: String, val formatted: String, val period: String, val cycles: Int = 0)

    private val products = linkedMapOf<String, JSONObject>()
    private val held = mutableListOf<JSONObject>()

    /** Sells the subscription [productId] with its base plan and, for each of [offers], an offer (its id to its phases). */
    fun sell(productId: String, description: String, basePlan: List<Phase>, offers: Map<String, List<Phase>> = emptyMap()) {
        val details = (offers.entries.map { it.key to it.value } + (null to basePlan)).map { (offerId, phases) ->
            JSONObject().put("basePlanId", "$productId-base").put("offerIdToken", "$productId:${offerId ?: "base"}")
                .apply { if (offerId != null) put("offerId", offerId) }
                .put("offerTags", JSONArray())
                .put("pricingPhases", JSONArray(phases.map {
                    JSONObject().put("priceAmountMicros", it.micros).put("priceCurrencyCode", it.currency)
                        .put("formattedPrice", it.formatted).put("billingPeriod", it.period)
                        .put("billingCycleCount", it.cycles).put("recurrenceMode", if (it.cycles == 0) 1 else 2)
                }))
        }
        products[productId] = JSONObject().put("productId", productId).put("type", SUBS).put("title", productId)
            .put("name", productId).put("description", description).put("packageName", context.packageName)
            .put("subscriptionOfferDetails", JSONArray(details))
    }

    /**
     * The store's purchase screen confirming [productId] for [accountId]: the result the screen hands back to the
     * library's purchase activity. A product already held answers ITEM_ALREADY_OWNED; else the purchase is held.
     */
    fun purchase(productId: String, accountId: String): Intent {
        if (held.any { it.getString("productId") == productId }) return Intent().putExtra(RESPONSE_CODE, ITEM_ALREADY_OWNED)
        val n = held.size + 1
        val bought = JSONObject().put("orderId", "GPA.0000-$n").put("packageName", context.packageName)
            .put("productId", productId).put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
            .put("purchaseToken", "token-$productId-$n").put("obfuscatedAccountId", accountId)
            .put("quantity", 1).put("autoRenewing", true).put("acknowledged", false)
        held += bought
        return Intent().putExtra(RESPONSE_CODE, OK)
            .putStringArrayListExtra(PURCHASE_DATA_LIST, arrayListOf(bought.toString()))
            .putStringArrayListExtra(SIGNATURE_LIST, arrayListOf(""))
    }

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        if (code == INTERFACE_TRANSACTION) return super.onTransact(code, data, reply, flags)
        data.enforceInterface(DESCRIPTOR)
        val version = data.readInt()
        data.readString() // the calling package
        val answer: Any = when (code) {
            IS_BILLING_SUPPORTED, IS_BILLING_SUPPORTED_EXTRA ->
                if (version <= apiVersion && data.readString() in listOf(SUBS, INAPP)) OK else BILLING_UNAVAILABLE
            GET_PRODUCT_DETAILS -> {
                val type = data.readString()
                val ids = bundle(data)?.getStringArrayList("ITEM_ID_LIST").orEmpty()
                val found = if (type == SUBS) ids.mapNotNull { products[it]?.toString() } else emptyList()
                Bundle().apply { putInt(RESPONSE_CODE, OK); putStringArrayList("DETAILS_LIST", ArrayList(found)) }
            }
            GET_PURCHASES -> {
                val own = if (data.readString() == SUBS) held else emptyList()
                Bundle().apply {
                    putInt(RESPONSE_CODE, OK)
                    putStringArrayList("INAPP_PURCHASE_ITEM_LIST", ArrayList(own.map { it.getString("productId") }))
                    putStringArrayList(PURCHASE_DATA_LIST, ArrayList(own.map { it.toString() }))
                    putStringArrayList(SIGNATURE_LIST, ArrayList(own.map { "" }))
                }
            }
            GET_BUY_INTENT -> {
                val productId = data.readString()
                val known = data.readString() == SUBS && productId in products
                val screen = Intent(ACTION_PURCHASE).setPackage(STORE_PACKAGE).putExtra("productId", productId)
                Bundle().apply {
                    putInt(RESPONSE_CODE, if (known) OK else ITEM_UNAVAILABLE)
                    if (known) putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, screen, PendingIntent.FLAG_IMMUTABLE))
                }
            }
            else -> return false
        }
        reply?.writeNoException()
        if (answer is Int) reply?.writeInt(answer) else reply?.apply { writeInt(1); (answer as Bundle).writeToParcel(this, 0) }
        return true
    }

    private fun bundle(data: Parcel): Bundle? = if (data.readInt() != 0) Bundle.CREATOR.createFromParcel(data) else null

    companion object {
        const val DESCRIPTOR = "com.android.vending.billing.IInAppBillingService"
        const val BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND"
        const val STORE_PACKAGE = "com.android.vending"
        const val ACTION_PURCHASE = "com.android.vending.billing.PURCHASE"
        private const val SUBS = "subs"
        private const val INAPP = "inapp"
        private const val RESPONSE_CODE = "RESPONSE_CODE"
        private const val PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST"
        private const val SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST"
        private const val OK = 0
        private const val BILLING_UNAVAILABLE = 3
        private const val ITEM_UNAVAILABLE = 4
        private const val ITEM_ALREADY_OWNED = 7

        // The service interface's calls the library makes, by transaction code.
        private const val IS_BILLING_SUPPORTED = 1
        private const val GET_BUY_INTENT = 8
        private const val IS_BILLING_SUPPORTED_EXTRA = 10
        private const val GET_PURCHASES = 11
        private const val GET_PRODUCT_DETAILS = 901
    }
}
