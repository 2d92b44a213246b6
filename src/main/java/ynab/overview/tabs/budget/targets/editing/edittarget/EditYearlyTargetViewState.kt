/*
 * Holds the display state for editing a yearly target: the raw and formatted due date, plus the
 * allowedDates range that EditTargetViewState.create passes through from its caller.
 */
package ynab.overview.tabs.budget.targets.editing.edittarget

import java.time.LocalDate
import ynab.app.date.DateRange
import ynab.sharedlibrary.v8.TargetNextPeriodBehavior

internal data class EditYearlyTargetViewState(
    override val screenTitle: String,
    val amount: Long,
    val formattedAmount: String,
    override val buttonViewState: EditTargetViewState.ButtonViewState,
    val dueDate: LocalDate,
    val formattedDueDate: String,
    val allowedDates: DateRange,
    val targetNextPeriodBehavior: TargetNextPeriodBehavior,
) : EditTargetViewState
