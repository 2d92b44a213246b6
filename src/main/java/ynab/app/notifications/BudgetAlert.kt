/*
 * Holds budget alert counts and an add-accounts flag, which is copied into showAddAccountsAlert at
 * construction.
 */
package ynab.app.notifications

data class BudgetAlert(
    val txnsNeedingAttentionCount: Int,
    val overspentCategoryCount: Int,
    val needToAddAccounts: Boolean,
    val accountsToBeUpdated: Int,
) {
    val showAddAccountsAlert: Boolean = needToAddAccounts

    companion object {
        /**
         * One shared all-zero, all-false instance; sharing it is fine because every property is a
         * val.
         */
        private val EMPTY_INSTANCE = BudgetAlert(0, 0, false, 0)

        fun getEmpty(): BudgetAlert {
            return EMPTY_INSTANCE
        }
    }
}
