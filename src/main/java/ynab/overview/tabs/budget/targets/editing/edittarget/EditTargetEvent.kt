/*
 * Models the inputs the target editor accepts. Tapped events carry the value on screen and, for
 * dates and months, the permitted range, while TappedDelete, TappedSave and EndedMonthPicking
 * carry no data. Every Set event implements the nested SetEvent interface, so a when expression
 * can handle the setters as one sealed group apart from the taps.
 */
package ynab.overview.tabs.budget.targets.editing.edittarget

import java.time.LocalDate
import java.time.YearMonth
import ynab.app.date.DateRange
import ynab.overview.tabs.budget.targets.editing.DayOfMonth
import ynab.sharedlibrary.v8.TargetCustomCadence
import ynab.sharedlibrary.v8.TargetDayOfWeek
import ynab.sharedlibrary.v8.TargetFrequency
import ynab.sharedlibrary.v8.TargetNextPeriodBehavior
import ynab.time.MonthRange

sealed interface EditTargetEvent {

    data object TappedDelete : EditTargetEvent

    data class TappedAmount(
        val currentAmount: Long,
    ) : EditTargetEvent

    data object TappedSave : EditTargetEvent

    data class TappedDueDate(
        val selectedDate: LocalDate,
        val allowedDates: DateRange,
    ) : EditTargetEvent

    data class SetDueDate(
        val date: LocalDate,
    ) : SetEvent

    data class TappedDueMonth(
        val selectedMonth: YearMonth,
        val allowedMonths: MonthRange,
    ) : EditTargetEvent

    data class SetDueMonth(val month: YearMonth) : SetEvent

    data class SetFrequency(val frequency: TargetFrequency) : SetEvent

    data object EndedMonthPicking : EditTargetEvent

    data class SetCadence(val cadence: TargetCustomCadence) : SetEvent

    data class SetCadenceFrequency(val cadenceFrequency: Int) : SetEvent

    data class SetRepeats(val repeats: Boolean) : SetEvent

    data class SetDueDayOfWeek(val day: TargetDayOfWeek) : SetEvent
    data class SetDueDayOfMonth(val day: DayOfMonth) : SetEvent

    data class SetAmount(val amount: Long) : SetEvent

    /**
     * Mirrors EditTargetEffect.ShowSelectBehaviorScreen field for field.
     */
    data class TappedBehavior(val selectedBehavior: TargetNextPeriodBehavior, val frequency: TargetFrequency, val amount: Long) : EditTargetEvent

    data class SetBehavior(val behavior: TargetNextPeriodBehavior) : SetEvent

    data class SetIsDueByMonth(val isDueByMonth: Boolean) : SetEvent

    /**
     * It is declared after its subtypes, which Kotlin allows. Because it is sealed, a when over
     * SetEvent stays exhaustive without an else branch.
     */
    sealed interface SetEvent : EditTargetEvent
}
