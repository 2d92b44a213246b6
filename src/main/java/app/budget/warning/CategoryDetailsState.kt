/*
 * Models a category details view as either a data-free Loading marker or one of two category
 * states that share a base deriving the title and the hide or unhide toggle from a hidden flag.
 * Each concrete state is built by its companion's create, which reads budget and target data and
 * turns it into formatted amount strings, month labels and nested row, warning and target view
 * states. The budget variant uses VelbeRioDetailsData plus a Clock and YearMonth to decide
 * past-month behaviour. The subcategory variant reads a MonthlySubCategoryBudget and computes one
 * balance status that feeds both its balance type and its warning. In both, the note prefers the
 * user-entered text, then the stored note, then an empty string.
 */
package app.budget.warning

import app.velberio.BudgetRowState
import app.currency.CurrencyFormatter
import app.target.ui.TargetUiState
import icons.Eye
import icons.EyeSlash
import icons.Icons
import java.time.Clock
import java.time.YearMonth
import ynab.app.StringIds2
import ynab.app.category.CategoryBalanceCalculator
import ynab.app.categorydetails.CategoryDetailsAction
import ynab.app.edit.SelectableCategory
import ynab.app.workflows.category.HideState
import ynab.sharedlibrary.budgetEntities.MonthlySubCategoryBudget
import ynab.sharedlibrary.budgetEntities.SubCategory
import ynab.sharedlibrary.v8.VelbeRioDetailsData
import ynab.sharedlibrary.v8.CurrencyAmountTheme
import ynab.sharedlibrary.v8.PaymentState
import ynab.sharedlibrary.v8.TargetDetailsDataV2
import ynab.ui_utils.UiText
import ynab.ui_utils.UiText.UiTextResource
import androidx.annotation.StringRes
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Being sealed, a when over this interface must handle Loading, BudgetCategoryState and
 * SubCategoryState, so a new variant forces every such when to be updated.
 */
sealed interface CategoryDetailsState {

    data object Loading : CategoryDetailsState

    /**
     * categoryId and currentlyHidden are private here, so outside code sees the hidden flag only
     * through the derived toggle members below.
     */
    sealed class BaseCategoryState(
        private val categoryId: String,
        val categoryName: String,
        val currentlyPinned: Boolean,
        val noteText: String,
        private val currentlyHidden: Boolean,
        val hideDeleteFlowState: HideState,
    ) : CategoryDetailsState {
        val title: String = categoryName
        /**
         * These three getters all branch on the same val, so they always agree: a hidden category
         * offers UnhideTapped with the Eye icon and the unhide label, and a visible one offers
         * HideTapped with EyeSlash and the hide label.
         */
        val visibilityRoute: CategoryDetailsAction
            get() = if (currentlyHidden) CategoryDetailsAction.UnhideTapped else CategoryDetailsAction.HideTapped
        val icon: ImageVector
            get() = if (currentlyHidden) Icons.Eye else Icons.EyeSlash

        /**
         * The get: target puts StringRes on the getter, so lint checks that callers treat the
         * returned Int as a string resource id.
         */
        @get:StringRes val labelResId: Int
            get() = if (currentlyHidden) StringIds2.unhideCategory else StringIds2.hideCategory

    }

    /**
     * A plain class rather than a data class, so two instances compare equal only when they are
     * the same object.
     */
    class BudgetCategoryState(
        categoryId: String,
        categoryName: String,
        currentlyPinned: Boolean,
        val prioritySectionViewState: BudgetRowState?,
        val upcomingTxnsWarningViewState: BalanceWarning.UpcomingTransactionsWarning?,
        val assignedThisMonthLabel: UiText,
        val activityThisMonthLabel: UiText,
        noteText: String,
        currentlyHidden: Boolean,
        val showCreateTargetAction: Boolean,
        hideDeleteFlowState: HideState,
        val analyticsData: AnalyticsData,
    ) : BaseCategoryState(categoryId, categoryName, currentlyPinned, noteText, currentlyHidden, hideDeleteFlowState) {

        /**
         * Carries the payment state and multi-part underfunded flag straight from the details
         * data.
         */
        data class AnalyticsData(
            val paymentState: PaymentState,
            val isMultiPartUnderfunded: Boolean,
        )

        companion object BudgetCategoryStateFactory {
            fun create(
                amountFormatter: CurrencyFormatter,
                availableAmountTheme: CurrencyAmountTheme,
                category: SubCategory,
                categoryDetails: VelbeRioDetailsData,
                clock: Clock,
                hideDeleteFlowState: HideState,
                targetDetails: TargetDetailsDataV2,
                thisMonthShortString: String,
                userEnteredNote: String?,
                yearMonth: YearMonth,
            ): BudgetCategoryState {
                // A month before the clock's current month is past; the current month and later
                // ones are not, and injecting the Clock lets callers fix "now".
                val isPastMonth = yearMonth.isBefore(YearMonth.now(clock))
                val hasGoal = targetDetails.hasGoal

                // A goal always wins and gives a target row; without one, the current or a future
                // month gets a VelbeRio row, and a past month gets no row at all.
                val prioritySectionViewState = if (hasGoal) {
                    BudgetRowState.TargetRowState.create(amountFormatter, availableAmountTheme, categoryDetails, targetDetails)
                } else if (!isPastMonth) {
                    BudgetRowState.VelbeRioRowState.create(amountFormatter, categoryDetails)
                } else {
                    null
                }

                // The warning exists only for a positive upcoming count; its Long count is
                // narrowed with toInt before it is wrapped in the calculator's upcoming summary.
                val warning = if (categoryDetails.upcomingTransactionsCount > 0) {
                    BalanceWarning.UpcomingTransactionsWarning.create(
                        amountFormatter = amountFormatter,
                        upcomingTransactionsWarning = CategoryBalanceCalculator.Status.Warning.TransactionsWarning(
                            CategoryBalanceCalculator.Status.UpcomingSummary(
                                numUpcomingTransactions = categoryDetails.upcomingTransactionsCount.toInt(),
                                upcomingTotal = categoryDetails.upcomingTransactions,
                                availableAfter = categoryDetails.availableForPaymentAfterUpcomingTransactions,
                            ),
                        ),
                    )
                } else {
                    null
                }
                val analyticsData = AnalyticsData(
                    paymentState = categoryDetails.paymentState,
                    isMultiPartUnderfunded = categoryDetails.isMultiPartUnderfunded,
                )
                // getEntityId() must be non-null or the !! throws. The name, pin and hidden flags
                // come from the details data, not from the SubCategory. Example: a past month with
                // no goal yields a null priority row and showCreateTargetAction true.
                return BudgetCategoryState(
                    categoryId = category.getEntityId()!!,
                    categoryName = categoryDetails.name,
                    currentlyPinned = categoryDetails.isPinned,
                    prioritySectionViewState = prioritySectionViewState,
                    upcomingTxnsWarningViewState = warning,
                    assignedThisMonthLabel = UiTextResource(StringIds2.assignedInMonth, thisMonthShortString),
                    activityThisMonthLabel = UiTextResource(StringIds2.activityInMonth, thisMonthShortString),
                    noteText = userEnteredNote ?: categoryDetails.categoryNote ?: "",
                    currentlyHidden = categoryDetails.isHidden,
                    showCreateTargetAction = isPastMonth && !hasGoal,
                    hideDeleteFlowState = hideDeleteFlowState,
                    analyticsData = analyticsData,
                )
            }
        }
    }

    /**
     * All amounts arrive preformatted as strings, so this state holds no numeric balances of its
     * own.
     */
    class SubCategoryState(
        categoryId: String,
        categoryName: String,
        currentlyPinned: Boolean,
        val fromLastMonthLabel: UiText,
        val fromLastMonthAmountString: String,
        val assignedThisMonthLabel: UiText,
        val assignedThisMonthAmountString: String,
        val activityThisMonthLabel: UiText,
        val activityThisMonthAmountString: String,
        val availableAmountString: String,
        val availableAmountType: String,
        val availableAmountSnoozed: Boolean,
        val warningSectionViewState: BalanceWarning?,
        val targetSectionViewState: TargetUiState,
        noteText: String,
        currentlyHidden: Boolean,
        val enableRenamingAndDeletion: Boolean,
        hideDeleteFlowState: HideState,
    ) : BaseCategoryState(categoryId, categoryName, currentlyPinned, noteText, currentlyHidden, hideDeleteFlowState) {

        /**
         * Wraps this one category as a single selectable entry, with null as its second argument.
         */
        val selectableCategories = listOf(SelectableCategory(categoryId, null, categoryName))

        companion object SubCategoryStateFactory {
            fun create(
                amountFormatter: CurrencyFormatter,
                hideDeleteFlowState: HideState,
                lastMonthShortString: String,
                monthlySubCategoryBudget: MonthlySubCategoryBudget,
                subCategory: SubCategory,
                targetDetails: TargetDetailsDataV2,
                thisMonthShortString: String,
                userEnteredNote: String?,
            ): SubCategoryState {
                // lazy runs calculateStatus at most once, on first read, and both
                // availableAmountType and warningSectionViewState reuse that single result.
                val status by lazy {
                    CategoryBalanceCalculator.calculateStatus(
                        mscb = monthlySubCategoryBudget,
                        category = subCategory,
                        amountFormatter = amountFormatter,
                        targetSnoozed = targetDetails.isSnoozed,
                    )
                }
                // Pinned means pinnedIndex is non-null. The formatter flags differ by row, 1 for
                // the previous-month and available balances and 3 for assigned and activity.
                // Renaming and deletion are turned off only when the type equals "DBT".
                return SubCategoryState(
                    categoryId = subCategory.getEntityId()!!,
                    categoryName = subCategory.name,
                    currentlyPinned = subCategory.pinnedIndex != null,
                    fromLastMonthLabel = UiTextResource(StringIds2.fromLastMonth, lastMonthShortString),
                    fromLastMonthAmountString = amountFormatter.formatUnscaled(
                        amount = monthlySubCategoryBudget.balancePreviousMonth,
                        flags = 1,
                    ),
                    assignedThisMonthLabel = UiTextResource( StringIds2.assignedInMonth, thisMonthShortString),
                    assignedThisMonthAmountString = amountFormatter.formatUnscaled(
                        amount = monthlySubCategoryBudget.budgeted,
                        flags = 3,
                    ),
                    activityThisMonthLabel = UiTextResource(StringIds2.activityInMonth, thisMonthShortString),
                    activityThisMonthAmountString = amountFormatter.formatUnscaled(
                        amount = monthlySubCategoryBudget.totalOutflows,
                        flags = 3,
                    ),
                    availableAmountString = amountFormatter.formatUnscaled(monthlySubCategoryBudget.balance, 1),
                    availableAmountType = status.balanceType,
                    availableAmountSnoozed = targetDetails.isSnoozed,
                    warningSectionViewState = BalanceWarning.create(amountFormatter, status),
                    targetSectionViewState = if (targetDetails.hasGoal) {
                        // With a goal, the target section is built by the Loaded factory from the
                        // target details.
                        TargetUiState.Loaded.create(amountFormatter, targetDetails)
                    } else {
                        // Without a goal, the placeholder title includes the subcategory name
                        // through its string resource.
                        TargetUiState.NoTarget(
                            contentTitle = UiTextResource(StringIds2.noTargetTitle, subCategory.name),
                            contentBody = UiTextResource(StringIds2.noTargetBody),
                        )
                    },

                    noteText = userEnteredNote ?: subCategory.note ?: "",
                    currentlyHidden = subCategory.isHidden,
                    enableRenamingAndDeletion = subCategory.type != "DBT",
                    hideDeleteFlowState = hideDeleteFlowState,
                )
            }
        }
    }

}
