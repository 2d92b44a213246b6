/*
 * Turns the warning on a category balance status into a display-ready BalanceWarning. The
 * companion create reads the status's warning and returns one of two results: a plain message
 * warning, or an upcoming-transactions warning whose count and amounts are formatted up front with
 * the given CurrencyFormatter. Each subclass hands a severity to the base constructor, which
 * resolves it once into severityColor.
 */
package app.budget.warning

import app.currency.CurrencyFormatter
import ynab.app.R
import ynab.app.StringIds2
import ynab.app.category.CategoryBalanceCalculator
import ynab.overview.tabs.reflect.features.spendingbreakdown.formatAmount
import ynab.ui_utils.UiText

sealed class BalanceWarning(
    severity: CategoryBalanceCalculator.Status.Warning.Severity
) {
    /**
     * Resolved once at construction from the two severities, so the value is fixed for the life of
     * the warning; a new severity value would make this when fail to compile.
     */
    val severityColor: Int = when (severity) {
        CategoryBalanceCalculator.Status.Warning.Severity.SeverityInfo -> StringIds2.severity_info
        CategoryBalanceCalculator.Status.Warning.Severity.SeverityWarning -> StringIds2.severity_warning
    }

    /**
     * Always reports SeverityWarning, whatever the source status said.
     */
    class MessageWarning(
        val message: UiText.UiTextResource
    ) : BalanceWarning(severity = CategoryBalanceCalculator.Status.Warning.Severity.SeverityWarning)
    
    class UpcomingTransactionsWarning(
        upcomingTxnsLabel: UiText,
        upcomingTxnsValue: String,
        upcomingAvailableAmountString: String,
        upcomingAvailableAmountType: String,
        severity: CategoryBalanceCalculator.Status.Warning.Severity
    ) : BalanceWarning(severity) {
        companion object {
            /**
             * The upcoming-transaction count is passed twice to the plural text: first as the
             * quantity that picks the plural form, then as the format argument shown in the text.
             */
            fun create(
                amountFormatter: CurrencyFormatter,
                upcomingTransactionsWarning: CategoryBalanceCalculator.Status.Warning.TransactionsWarning
            ): UpcomingTransactionsWarning {
                val transactions = upcomingTransactionsWarning.transactions
                return UpcomingTransactionsWarning(
                    upcomingTxnsLabel = UiText.UiTextPlural(
                        R.plurals.num_upcoming_transactions,
                        transactions.numUpcomingTransactions,
                        transactions.numUpcomingTransactions
                    ),
                    upcomingTxnsValue = amountFormatter.formatAmount(transactions.upcomingTotal),
                    upcomingAvailableAmountString = amountFormatter.formatUnscaled(transactions.availableAfter, 1),
                    upcomingAvailableAmountType = transactions.balanceType,
                    severity = upcomingTransactionsWarning.severity
                )
            }
        }
        /**
         * Constructor parameters are re-exposed as read-only properties, so callers get
         * preformatted strings and never need a formatter.
         */
        val upcomingTxnsLabel = upcomingTxnsLabel
        val upcomingTxnsValue = upcomingTxnsValue
        val upcomingAvailableAmountString = upcomingAvailableAmountString
        val upcomingAvailableAmountType = upcomingAvailableAmountType
    }
    
    companion object {
        /**
         * Returns null when the status carries no warning, so callers can skip rendering entirely.
         */
        fun create(amountFormatter: CurrencyFormatter, balanceStatus: CategoryBalanceCalculator.Status): BalanceWarning? = when (val warning = balanceStatus.warning) {
            is CategoryBalanceCalculator.Status.Warning.TextWarning ->
                MessageWarning(message = warning.text)

            is CategoryBalanceCalculator.Status.Warning.TransactionsWarning ->
                UpcomingTransactionsWarning.create(amountFormatter, warning)

            null -> null
        }
    }
}
