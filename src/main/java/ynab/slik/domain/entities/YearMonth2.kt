package ynab.slik.domain.entities

import R7.c_2
import R7.j_2
import R7.k_2
import R7.l_2
import R7.o_2
import java.time.Month

data class YearMonth2(
    val year: Int,
    val month: Month,
) : Comparable<YearMonth2> {
    fun dayOf(n: Int) = j_2(year, month, n)
    /**
     * The year decides the order; the month only breaks ties within one year.
     */
    override fun compareTo(other: YearMonth2) = if (year - other.year == 0) month.compareTo(other.month) else year - other.year
    fun plusMonths(n: Int) = l_2.b(dayOf(1), c_2(months = n)).toYearMonth()
    fun minusMonths(n: Int) = k_2.d(dayOf(1), c_2(months = n)).toYearMonth()
    /**
     * The month part is left-padded with '0' to two characters.
     */
    override fun toString() = "$year-${o_2.a(month).toString().padStart(2, '0')}"
}
