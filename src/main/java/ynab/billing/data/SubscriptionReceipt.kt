/*
 * SerializedName maps each field to a snake_case JSON key for Gson. Because the fields are
 * private, outside code sets them only through the constructor.
 */
package ynab.billing.data

import com.google.gson.annotations.SerializedName

internal data class SubscriptionReceipt(
    @SerializedName("subscription_id")
    private val subscriptionId: String,
    @SerializedName("purchase_token")
    private val purchaseToken: String,
    @SerializedName("package_name")
    private val packageName: String,
    @SerializedName("pending_subscription_id")
    private val pendingSubscriptionId: String?,
)
