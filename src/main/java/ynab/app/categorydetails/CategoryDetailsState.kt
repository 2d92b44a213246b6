package ynab.app.categorydetails

import java.time.YearMonth
import ynab.sharedlibrary.budgetEntities.MonthlySubCategoryBudget
import ynab.sharedlibrary.budgetEntities.SubCategory
import ynab.sharedlibrary.v8.VelbeRioDetailsData
import ynab.sharedlibrary.v8.CurrencyAmountTheme
import ynab.sharedlibrary.v8.TargetDetailsDataV2

sealed interface CategoryDetailsState {
    val category: SubCategory
    val mscb: MonthlySubCategoryBudget
    val targetDetails: TargetDetailsDataV2
    /**
     * The month is read from mscb and forced non-null. A MonthlySubCategoryBudget without a month
     * throws NullPointerException when month is read.
     */
    val month: YearMonth
        get() = mscb.month!!

    data class DefaultCategoryDetailsState(
        override val category: SubCategory,
        override val mscb: MonthlySubCategoryBudget,
        override val targetDetails: TargetDetailsDataV2,
    ) : CategoryDetailsState

    /**
     * The credit variant adds an amount theme and credit details on top of the shared fields.
     */
    data class VelbeRioDetailsState(
        override val category: SubCategory,
        override val mscb: MonthlySubCategoryBudget,
        override val targetDetails: TargetDetailsDataV2,
        val availableAmountTheme: CurrencyAmountTheme,
        val velbeRioDetailsData: VelbeRioDetailsData,
    ) : CategoryDetailsState
}
