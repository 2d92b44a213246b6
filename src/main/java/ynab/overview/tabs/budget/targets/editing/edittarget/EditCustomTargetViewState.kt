/*
 * Holds the display state for editing a custom-frequency target: the amount, the button, the
 * next-period behavior and a behaviorConfig whose variant decides whether the screen edits a
 * repeating due date or a due month.
 */
package ynab.overview.tabs.budget.targets.editing.edittarget

import java.time.LocalDate
import java.time.YearMonth
import ynab.app.date.DateRange
import ynab.overview.tabs.budget.targets.editing.CadenceData
import ynab.sharedlibrary.v8.TargetNextPeriodBehavior
import ynab.time.MonthRange

internal data class EditCustomTargetViewState(
    override val screenTitle: String,
    val amount: Long,
    val formattedAmount: String,
    override val buttonViewState: EditTargetViewState.ButtonViewState,
    val targetNextPeriodBehavior: TargetNextPeriodBehavior,
    val behaviorConfig: BehaviorConfig,
) : EditTargetViewState {
    /**
     * EditTargetViewState.create picks ByDateRepeating for RefillUpTo and SetAside, and ByMonth
     * for HaveBalance.
     */
    sealed interface BehaviorConfig {
        data class ByDateRepeating(
            val dueDate: LocalDate,
            val formattedDueDate: String,
            val allowedDates: DateRange,
            val cadenceData: CadenceData?,
        ) : BehaviorConfig

        /**
         * data is null when the target has no targetDate.
         */
        data class ByMonth(val data: DueMonthData?) : BehaviorConfig {
            data class DueMonthData(
                val month: YearMonth,
                val formattedMonth: String,
                val allowedMonths: MonthRange,
            )
        }
    }
}
