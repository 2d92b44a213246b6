package ynab.slik.domain.entities

import kotlinx.datetime.LocalDate

/**
 * plusMonths and minusMonths turn their results back into a YearMonth2 through this.
 */
fun LocalDate.toYearMonth(): YearMonth2 = YearMonth2(year, month)

/** The same month as a java.time.YearMonth, for the screens that work with java.time. */
fun YearMonth2.toYearMonth(): java.time.YearMonth = java.time.YearMonth.of(year, month)
