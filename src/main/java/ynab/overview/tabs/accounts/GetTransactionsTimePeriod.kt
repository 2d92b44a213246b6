/*
 * Models the date span for fetching transactions as one of three serializable variants, each
 * exposing its includedDates.
 */
package ynab.overview.tabs.accounts

import java.io.Serializable
import java.time.YearMonth
import time.lastDayOfMonth
import ynab.app.date.DateRange

sealed interface GetTransactionsTimePeriod : Serializable {
	val includedDates: DateRange

	data class SingleMonth(
		val month: YearMonth,
		override val includedDates: DateRange = DateRange.ofMonth(month)
	) : GetTransactionsTimePeriod {
		/**
		 * Construction throws IllegalArgumentException if includedDates reaches outside the month;
		 * a narrower range inside it is accepted.
		 */
		init {
			require(includedDates.min >= month.atDay(1))
			require(includedDates.max <= month.lastDayOfMonth)
		}

		/**
		 * False whenever includedDates differs from the default DateRange.ofMonth(month).
		 */
		val allDaysIncluded: Boolean = includedDates == DateRange.ofMonth(month)
	}

	/**
	 * Neither this nor AllTime checks its range.
	 */
	data class CustomPeriod(override val includedDates: DateRange) : GetTransactionsTimePeriod

	data class AllTime(override val includedDates: DateRange) : GetTransactionsTimePeriod
}
