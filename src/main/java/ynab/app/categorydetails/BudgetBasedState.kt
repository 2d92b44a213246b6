/*
 * Describes a category's state for one budget month in two variants that share the category, its
 * monthly budget and its target details, plus a month read from that budget. Regular carries just
 * those three values, while Credit adds a CurrencyAmountTheme and VelbeRioDetailsData. Because the
 * interface is sealed, a when over it can cover both variants without an else branch.
 */
package ynab.app.categorydetails

import java.time.YearMonth
import ynab.sharedlibrary.budgetEntities.MonthlySubCategoryBudget
import ynab.sharedlibrary.budgetEntities.SubCategory
import ynab.sharedlibrary.v8.VelbeRioDetailsData
import ynab.sharedlibrary.v8.CurrencyAmountTheme
import ynab.sharedlibrary.v8.TargetDetailsDataV2

sealed interface BudgetBasedState {
    val category: SubCategory
    val budget: MonthlySubCategoryBudget
    val targetDetails: TargetDetailsDataV2
    /**
     * The month is read from budget and forced non-null. A MonthlySubCategoryBudget without a month
     * throws NullPointerException when month is read.
     */
    val month: YearMonth
        get() = budget.month!!

    data class Regular(
        override val category: SubCategory,
        override val budget: MonthlySubCategoryBudget,
        override val targetDetails: TargetDetailsDataV2,
    ) : BudgetBasedState

    data class Credit(
        override val category: SubCategory,
        override val budget: MonthlySubCategoryBudget,
        override val targetDetails: TargetDetailsDataV2,
        val theme: CurrencyAmountTheme,
        val velbeRioDetailsData: VelbeRioDetailsData,
    ) : BudgetBasedState
}
