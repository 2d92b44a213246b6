/*
 * Distinguishes an existing transaction, identified by id, from a new one carrying optional
 * defaults.
 */
package ynab.app.transaction

sealed class TransactionSource {

    data class Existing(val transactionId: String) : TransactionSource()

    /**
     * Unless given, a new transaction has zero amount, is an outflow, is not reconciling and has
     * no date.
     */
    data class New(
        val defaultAccountId: String? = null,
        val defaultAmount: Long = 0L,
        val defaultCategoryId: String? = null,
        val defaultIsOutflow: Boolean = true,
        val reconciling: Boolean = false,
        val payeeId: String? = null,
        val date: Long? = null
    ) : TransactionSource()
}
