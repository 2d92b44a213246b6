package ynab.billing.data

import k5.c_2

private data class SubscriptionReceipt(
    @c_2("subscription_id")
    private val subscriptionId: String,
    @c_2("purchase_token")
    private val purchaseToken: String,
    @c_2("package_name")
    private val packageName: String,
    @c_2("pending_subscription_id")
    private val pendingSubscriptionId: String?,
)
