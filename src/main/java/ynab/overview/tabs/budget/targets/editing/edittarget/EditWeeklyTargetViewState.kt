/*
 * Holds the display state for editing a weekly target, including the chosen weekday and the
 * next-period behavior; EditTargetViewState.create fills it.
 */
package ynab.overview.tabs.budget.targets.editing.edittarget

import ynab.sharedlibrary.v8.TargetDayOfWeek
import ynab.sharedlibrary.v8.TargetNextPeriodBehavior

internal data class EditWeeklyTargetViewState(
    override val screenTitle: String,
    val amount: Long,
    val formattedAmount: String,
    override val buttonViewState: EditTargetViewState.ButtonViewState,
    val dayOfWeek: TargetDayOfWeek,
    val targetNextPeriodBehavior: TargetNextPeriodBehavior,
) : EditTargetViewState
