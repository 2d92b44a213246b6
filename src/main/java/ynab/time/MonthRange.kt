/*
 * Represents an inclusive span of months that cannot run backwards, with value equality so ranges
 * compare and hash by their bounds.
 */
package ynab.time

import java.io.Serializable
import java.time.LocalDate
import java.time.YearMonth

class MonthRange(
    val min: YearMonth,
    val max: YearMonth
) : Serializable {
    /**
     * Rejects a reversed range; equal bounds are allowed and make a one-month range.
     */
    init {
        if (min.isAfter(max)) {
            throw IllegalArgumentException("$min is after $max")
        }
    }

    fun contains(month: YearMonth): Boolean {
        // Both ends are inclusive, so min and max themselves are contained.
        return month <= max && month >= min
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MonthRange) return false
        if (min != other.min) return false
        if (max != other.max) return false
        return true
    }

    override fun hashCode(): Int {
        return (min.hashCode() * 31) + max.hashCode()
    }

    override fun toString(): String {
        return "MonthRange(min=$min, max=$max)"
    }

    companion object {
        /**
         * The range begins at the month containing today.
         */
        fun fromToday(today: LocalDate): MonthRange {
            val min = YearMonth.from(today)
            return MonthRange(
                min = min,
                // 50 years from now
                max = min.plusYears(50)
            )
        }
    }
}
