/*
 * Holds the editing screen state for a monthly target, keeping the raw amount beside its display
 * text, plus the due day and next-period behavior.
 */
package ynab.overview.tabs.budget.targets.editing.edittarget

import ynab.overview.tabs.budget.targets.editing.DayOfMonth
import ynab.sharedlibrary.v8.TargetNextPeriodBehavior

internal data class EditMonthlyTargetViewState(
    override val screenTitle: String,
    val amount: Long,
    val formattedAmount: String,
    override val buttonViewState: EditTargetViewState.ButtonViewState,
    val dayOfMonth: DayOfMonth,
    val targetNextPeriodBehavior: TargetNextPeriodBehavior,
) : EditTargetViewState
