package ynab.slik.domain.entities

import R7.j_2

/**
 * Both bounds are inclusive, so equal start and end hold one value.
 */
data class DateRange(val startInclusive: j_2, val endInclusive: j_2)
