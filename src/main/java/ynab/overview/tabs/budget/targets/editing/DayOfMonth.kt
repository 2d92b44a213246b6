/*
 * Models a target's day of month as either the last day or a specific day number, and maps it to
 * and from a nullable Long in which null stands for the last day.
 */
package ynab.overview.tabs.budget.targets.editing

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface DayOfMonth : Parcelable {

    fun toLong(): Long? {
        return when (this) {
            Last -> null
            is Specific -> int.toLong()
        }
    }

    companion object DayOfMonthFactory {
        fun Long?.fromLong(): DayOfMonth {
            if (this == null) {
                return DayOfMonth.Last
            } else return DayOfMonth.Specific(this.toInt())
        }
    }

    @Parcelize
    data object Last : DayOfMonth

    @Parcelize
    data class Specific(val int: Int) : DayOfMonth
}
