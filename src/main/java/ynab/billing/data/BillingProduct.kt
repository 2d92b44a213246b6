/*
 * Immutable plan value for display; current defaults to false unless set.
 */
package ynab.billing.data

data class BillingProduct(
    val code: String,
    val name: Int,
    val description: String,
    val price: String,
    val billingPeriod: Int,
    val current: Boolean = false
)
