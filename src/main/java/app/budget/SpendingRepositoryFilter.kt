/*
 * Spending query options; the defaults leave the date range null and both exclusion lists empty.
 */
package app.budget

import ynab.slik.domain.entities.DateRange

data class SpendingRepositoryFilter(
	val dateRange: DateRange? = null,
	val excludeAccountIds: List<String> = listOf(),
	val excludeCategoryIds: List<String> = listOf(),
)
