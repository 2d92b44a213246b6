/*
 * Lists the closed set of actions the target editor can emit: leaving with either a deletion or an
 * updated TargetDetails under a request key, or opening a date picker, a behavior chooser or an
 * amount screen.
 */
package ynab.overview.tabs.budget.targets.editing.edittarget

import java.time.LocalDate
import ynab.app.date.DateRange
import ynab.overview.tabs.budget.targets.editing.TargetDetails
import ynab.sharedlibrary.v8.TargetFrequency
import ynab.sharedlibrary.v8.TargetNextPeriodBehavior

internal sealed interface EditTargetEffect {
    data class ExitAndDelegateDeletion(
        val requestKey: String,
    ) : EditTargetEffect

    data class ExitAndDelegateUpdate(
        val requestKey: String,
        val newTargetDetails: TargetDetails,
    ) : EditTargetEffect

    /**
     * selectedDate is the picker's starting value, and allowedDates is the range it is given.
     */
    data class ShowDatePicker(
        val selectedDate: LocalDate,
        val allowedDates: DateRange,
    ) : EditTargetEffect

    /**
     * Carries frequency and amount beside the current behavior, the same three fields as
     * EditTargetEvent.TappedBehavior.
     */
    data class ShowSelectBehaviorScreen(val selectedBehavior: TargetNextPeriodBehavior, val frequency: TargetFrequency, val amount: Long) : EditTargetEffect

    data class ShowSetAmountScreen(val initialAmount: Long) : EditTargetEffect
}
