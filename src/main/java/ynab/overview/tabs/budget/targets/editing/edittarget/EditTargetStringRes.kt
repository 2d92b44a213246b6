/*
 * Maps target scheduling values to display text: a day of the month becomes UiText, and weekday
 * and frequency enums map to Int string resource ids from StringIds2.
 */
package ynab.overview.tabs.budget.targets.editing.edittarget

import ynab.app.StringIds2
import ynab.overview.tabs.budget.targets.editing.DayOfMonth
import ynab.sharedlibrary.v8.TargetDayOfWeek
import ynab.sharedlibrary.v8.TargetFrequency
import ynab.ui_utils.UiText
import ynab.utils.formatOrdinal

/**
 * Last uses the last_day resource, and a Specific day is shown as plain text from formatOrdinal on
 * its number.
 */
internal fun DayOfMonth.displayString(): UiText {
    return when (this) {
        DayOfMonth.Last -> UiText.UiTextResource(StringIds2.last_day)
        is DayOfMonth.Specific -> UiText.UiTextPlain(int.formatOrdinal())
    }
}

/**
 * Returns a resource id rather than text, so the caller resolves it. Each when is an exhaustive
 * expression, so a new enum value will not compile until it is mapped.
 */
internal fun TargetDayOfWeek.stringRes(): Int {
    return when (this) {
        TargetDayOfWeek.Monday -> StringIds2.monday
        TargetDayOfWeek.Tuesday -> StringIds2.tuesday
        TargetDayOfWeek.Wednesday -> StringIds2.wednesday
        TargetDayOfWeek.Thursday -> StringIds2.thursday
        TargetDayOfWeek.Friday -> StringIds2.friday
        TargetDayOfWeek.Saturday -> StringIds2.saturday
        TargetDayOfWeek.Sunday -> StringIds2.sunday
    }
}

internal fun TargetFrequency.stringRes(): Int {
    return when (this) {
        TargetFrequency.Weekly -> StringIds2.weekly
        TargetFrequency.Monthly -> StringIds2.monthly
        TargetFrequency.Yearly -> StringIds2.yearly
        TargetFrequency.Custom -> StringIds2.custom
    }
}
