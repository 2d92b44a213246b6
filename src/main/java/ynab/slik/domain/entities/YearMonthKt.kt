package ynab.slik.domain.entities

import R7.j_2

/**
 * plusMonths and minusMonths turn their results back into a YearMonth2 through this.
 */
fun j_2.toYearMonth(): YearMonth2 = YearMonth2(g(), c())
