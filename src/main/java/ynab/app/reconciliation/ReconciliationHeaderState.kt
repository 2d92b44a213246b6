package ynab.app.reconciliation

/**
 * Header content in two modes. Both expose timeText, so callers can read the time without matching
 * on the subtype.
 */
sealed class ReconciliationHeaderState {
    abstract val timeText: String
    data class Overview(val reconciliationTimeText: String): ReconciliationHeaderState() {
        override val timeText: String
            get() = reconciliationTimeText
    }
    /**
     * Reconciliation mode also carries the bank balance as a Long and an action label.
     */
    data class Reconciliation(
        val bankBalance: Long,
        val actionText: String,
        val reconciliationTimeText: String,
    ): ReconciliationHeaderState() {
        override val timeText: String
            get() = reconciliationTimeText
    }
}
