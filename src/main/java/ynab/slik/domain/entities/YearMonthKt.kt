package ynab.slik.domain.entities

import kotlinx.datetime.LocalDate

/**
 * plusMonths and minusMonths turn their results back into a YearMonth2 through this.
 */
fun LocalDate.toYearMonth(): YearMonth2 = YearMonth2(year, month)
