/*
 * Exposes one subcategory's monthly budget figures as typed read-only properties over the fields
 * map inherited from MappedBudgetEntity. The only write is a setter for the
 * transactions-since-last-payment count.
 */
package ynab.sharedlibrary.budgetEntities

import java.time.YearMonth
import ynab.sharedlibrary.common.MappedBudgetEntity

class MonthlySubCategoryBudget : MappedBudgetEntity() {
    companion object {
    }

    val balance: Amount get() = getLongField("balance")

    val budgeted: Amount get() = getLongField("budgeted")

    val cashOutflows: Amount get() = getLongField("cashOutflows")

    val creditOutflows: Amount get() = getLongField("creditOutflows")

    /**
     * This is a direct cast, so a non-string value stored under this key throws
     * ClassCastException.
     */
    val dbtAccountId: String? get() = fields["dbt_accountId"] as String?

    val dbtLastPaymentDate: LocalDateInt get() = getLongField("dbt_lastPaymentDate")

    val goalUnderFunded: Amount get() = getLongField("goalUnderFunded")

    /**
     * The !! throws when no month is stored, so every instance read this way must carry one.
     */
    val month: YearMonth get() = getYearMonthField("month")!!

    val subCategoryId: String? get() = fields["subCategoryId"] as String?

    val subCategoryName: String? get() = fields["subCategoryName"] as String?

    val subCategoryInternalName: String? get() = getStringField("subCategoryInternalName")

    /**
     * This is computed on each read and not stored. For example, cash outflows of 3000 plus credit
     * outflows of 2000 give 5000.
     */
    val totalOutflows: Amount get() = cashOutflows + creditOutflows

    val upcomingTransactions: Amount get() = getLongField("upcomingTransactions")

    val upcomingTransactionsCount: Int get() = getIntField("upcomingTransactionsCount")

    val balancePreviousMonth: Amount get() = getLongField("balancePreviousMonth")

    /**
     * This writes into the same fields map the getters read, under a key no getter here exposes.
     */
    fun setTransactionsSinceLastPayment(transactions: Int) {
        fields["transactionsSinceLastPayment"] = transactions
    }
}
