/*
 * A span of calendar days that includes both its start and end days.
 */
package ynab.slik.domain.entities

import kotlinx.datetime.LocalDate

data class DateRange(val startInclusive: LocalDate, val endInclusive: LocalDate)
