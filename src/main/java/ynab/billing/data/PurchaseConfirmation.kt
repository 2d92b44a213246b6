/*
 * Holds a purchased sku and its token; pendingSku is null unless supplied.
 */
package ynab.billing.data

data class PurchaseConfirmation(
    val sku: String,
    val purchaseToken: String,
    val pendingSku: String? = null,
)
