/*
 * Holds one account's stored fields, with the balances as Long amounts, plus two display helpers
 * derived from the type code.
 */
package ynab.app.account

data class AccountViewState(
    val entityId: String,
    val name: String,
    val type: String,
    val isClosed: Boolean,
    val note: String?,
    val isConnected: Boolean,
    val bankInfo: String?,
    val hasTransactions: Boolean,
    val clearedBalance: Long,
    val unclearedBalance: Long,
    val needsUpdate: Boolean,
    val isTombstone: Boolean,
    val lastReconciledAt: Long,
) {
    /**
     * Maps stored type codes to display labels, and a code missing here looks up as null. Because
     * the map is declared in the class body, every instance builds its own map, and equals,
     * hashCode and copy ignore it.
     */
    val accountTypeLabels = mapOf(
        "Checking" to "Checking",
        "Savings" to "Savings",
        "CreditCard" to "Credit Card",
        "Cash" to "Cash",
        "LineOfCredit" to "Line of Credit",
        "PayPal" to "PayPal",
        "MerchantAccount" to "Merchant Account",
        "InvestmentAccount" to "Investment Account",
        "Mortgage" to "Mortgage",
        "OtherAsset" to "Other Asset",
        "OtherLiability" to "Other Liability",
        "AutoLoan" to "Auto Loan",
        "StudentLoan" to "Student Loan",
        "PersonalLoan" to "Personal Loan",
        "MedicalDebt" to "Medical Debt",
        "OtherDebt" to "Other Debt",
    )

    /**
     * Computed once at construction, and only the exact code "Cash" matches.
     */
    val isCash = type == "Cash"
}
