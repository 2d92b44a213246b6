/*
 * Actions raised by loan-account rows; opening a transaction is the only one.
 */
package app.loanaccount.ui

internal sealed class LoanAccountAction {
    class OpenTransaction(
        val transactionEntityId: String,
    ) : LoanAccountAction()
}
