package ynab.app.reconciliation

/**
 * An immutable snapshot of balance entry, holding the amount as a raw Long and in two formatted
 * forms.
 */
data class BalanceInputViewState(
    val isInflow: Boolean,
    val formattedAmount: String,
    val formattedAmountForClipboard: String,
    val amount: Long,
    val isFinished: Boolean,
)
