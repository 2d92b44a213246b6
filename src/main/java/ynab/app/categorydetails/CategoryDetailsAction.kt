/*
 * Lists every event the category details screen can emit as one sealed type, so a when over it can
 * cover each case without an else. Most events are data objects with no payload. The classes carry
 * what their event needs: a new name or note, focus and blank state, an analytics group, an
 * article with its URL, the pin state, or analytics data. WrappedWorkflowAction passes a hide
 * workflow action through the same channel.
 */
package ynab.app.categorydetails

import app.analytics2.DisplayOption.BalanceType
import app.analytics2.DisplayOption.CreditCardAlert
import app.budget.warning.CategoryDetailsState.BudgetCategoryState.AnalyticsData
import ynab.app.workflows.category.HideAction

sealed interface CategoryDetailsAction {
    data object ActivityTapped : CategoryDetailsAction
    data object AssignedTapped : CategoryDetailsAction
    data object AvailableTapped : CategoryDetailsAction
    data object CategoryDeleted : CategoryDetailsAction
    data object CoverOverspentCategoriesTapped : CategoryDetailsAction
    data object CreateDebtPayoffTargetTapped : CategoryDetailsAction
    data object CreateGoalTapped : CategoryDetailsAction
    data object DeleteTapped : CategoryDetailsAction
    data object EditGoalTapped : CategoryDetailsAction
    /**
     * Unlike the data objects, this and the other payload types are plain classes, so two
     * instances are equal only if they are the same object, not when their values match.
     */
    class WrappedWorkflowAction(val wrappedAction: HideAction) : CategoryDetailsAction
    data object HideTapped : CategoryDetailsAction
    data object MoveMoneyTapped : CategoryDetailsAction
    data object RecentMovesTapped : CategoryDetailsAction
    data object RecordPaymentTapped : CategoryDetailsAction
    data object RenameTapped : CategoryDetailsAction
    data object SnoozeTarget : CategoryDetailsAction
    data object UnhideTapped : CategoryDetailsAction
    data object UnsnoozeTarget : CategoryDetailsAction
    data object UpTapped : CategoryDetailsAction
    data object ViewUncategorizedTransactionsTapped : CategoryDetailsAction
    data object AssignMoreMoneyTapped: CategoryDetailsAction

    class NameChanged(val name: String) : CategoryDetailsAction
    /**
     * Carries whether the field text is blank along with the new focus state, so the handler needs
     * no separate read of the text.
     */
    class FocusChanged(val nowFocused: Boolean, val isBlank: Boolean) : CategoryDetailsAction
    class AnalyticsGroupTapped(val analyticsGroupType: BalanceType) : CategoryDetailsAction
    /**
     * The URL travels with the analytics article value, so one action carries both the link to
     * open and the value to report.
     */
    class ArticleOpened(val analyticsArticle: CreditCardAlert, val url: String) : CategoryDetailsAction
    class NoteChanged(val note: String) : CategoryDetailsAction
    class PinToggled(val wasPinned: Boolean) : CategoryDetailsAction
    class AnalyticsDataReported(val analyticsData: AnalyticsData) : CategoryDetailsAction
}
