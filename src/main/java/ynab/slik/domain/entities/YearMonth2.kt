/*
 * A year and month, ordered by time, with month arithmetic and yyyy-MM text.
 */
package ynab.slik.domain.entities

import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDate
import kotlinx.datetime.minus
import kotlinx.datetime.number
import kotlinx.datetime.plus
import java.time.Month

data class YearMonth2(
    val year: Int,
    val month: Month,
) : Comparable<YearMonth2> {
    fun dayOf(n: Int) = LocalDate(year, month, n)
    /**
     * Years decide first, so December sorts before the next year's January.
     */
    override fun compareTo(other: YearMonth2) = if (year - other.year == 0) month.compareTo(other.month) else year - other.year
    /**
     * Starts from day 1, which every month has, so no month-end day can overflow.
     */
    fun plusMonths(n: Int) = dayOf(1).plus(DatePeriod(months = n)).toYearMonth()
    fun minusMonths(n: Int) = dayOf(1).minus(DatePeriod(months = n)).toYearMonth()
    /**
     * Month 3 prints as 03.
     */
    override fun toString() = "$year-${month.number.toString().padStart(2, '0')}"
}
