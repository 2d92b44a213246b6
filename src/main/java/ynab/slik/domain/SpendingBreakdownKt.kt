/*
 * Turns per-category spending records into breakdowns sorted by amount, each holding its amount
 * and its share of total spending, and rolls them into sorted per-group breakdowns. Callers build
 * category breakdowns against a net-spending total, then pass them, with group totals from
 * groupAmountsById, to categoryGroupBreakdowns. That step recomputes each category's share against
 * its own group's negative sum.
 */
package ynab.slik.domain

import app.budget.Category
import app.budget.CategorySpending
import ynab.slik.domain.entities.DateRange

fun List<CategorySpending>.categoryBreakdowns(
  categoryById: Map<CategoryId, Category>,
  sumOfNetSpendings: Long
): List<CategorySpendingBreakdown> =
  this.sortedCategoryBreakdowns(categoryById, sumOfNetSpendings)

fun List<CategorySpendingBreakdown>.categoryGroupBreakdowns(
  groupTotalsByGroupId: Map<CategoryGroupId?, AmountCents>,
  sumOfAllGroupNetSpendings: Long
): List<CategoryGroupSpendingBreakdown> =
  this.sortedGroupBreakdowns(groupTotalsByGroupId, sumOfAllGroupNetSpendings)

fun List<CategorySpending>.dateRange(): DateRange? = this.dateRangeOf()

fun List<CategorySpendingBreakdown>.groupAmountsById(): Map<CategoryGroupId?, AmountCents> =
  this.sumAmountsByGroupId()

fun List<CategorySpending>.totalNetSpending(): AmountCents = this.sumAmounts()

fun List<AmountCents>.totalNegativeSpending(): AmountCents = this.sumNegatives()

// Only negative amounts (spending) count toward the share of a negative total.
private fun percentOf(breakdownAmount: AmountCents, sumOfNetSpendings: AmountCents): Float =
  if (sumOfNetSpendings < 0) (if (breakdownAmount < 0) breakdownAmount.toFloat() else -0f) / sumOfNetSpendings else 0f

private fun List<CategorySpending>.sortedCategoryBreakdowns(
  categoryById: Map<CategoryId, Category>,
  sumOfNetSpendings: Long
): List<CategorySpendingBreakdown> {
  // Categories missing from categoryById get a null category and are still listed. Ascending
  // amount puts the largest spending (most negative) first. Ties fall back to category name with
  // null names last, then group name, then id.
  return this.map { categorySpending ->
    CategorySpendingBreakdown(
      amount = categorySpending.amount,
      proportionOfNetSpending = percentOf(categorySpending.amount, sumOfNetSpendings),
      category = categoryById[categorySpending.categoryId],
    )
  }.sortedWith(compareBy<CategorySpendingBreakdown> { it.amount }
    .thenBy(nullsLast(naturalOrder<String>())) { it.category?.name }
    .thenBy { it.category?.categoryGroup?.name }
    .thenBy { it.category?.id }
  )
}

private fun List<CategorySpendingBreakdown>.sortedGroupBreakdowns(
  groupTotalsByGroupId: Map<CategoryGroupId?, AmountCents>,
  sumOfAllGroupNetSpendings: Long
): List<CategoryGroupSpendingBreakdown> {
  // Grouping uses the whole group object, so breakdowns without a category or group share the null
  // key.
  val byGroup = groupBy { breakdown -> breakdown.category?.categoryGroup }

  return byGroup.map { (group, breakdownsInGroup) ->
    val totalForGroup = groupTotalsByGroupId[group?.categoryGroupId] ?: 0L
    // Category shares inside a group are relative to that group's own spending, so -300 and -100
    // in one group become 0.75 and 0.25.
    val negativeSumInGroup = breakdownsInGroup.map { it.amount }.sumNegatives()

    CategoryGroupSpendingBreakdown(
      amount = totalForGroup,
      proportionOfNetSpending = percentOf(totalForGroup, sumOfAllGroupNetSpendings),
      categoryGroup = group,
      categoryBreakdowns = breakdownsInGroup.map {
        it.copy(
          proportionOfNetSpending = percentOf(it.amount, negativeSumInGroup)
        )
      },
    )
  }.sortedWith(compareBy<CategoryGroupSpendingBreakdown> { it.amount }
    .thenBy(nullsLast(naturalOrder<String>())) { it.categoryGroup?.name }
    .thenBy { it.categoryGroup?.categoryGroupId }
  )
}

private fun List<CategorySpending>.dateRangeOf(): DateRange? {
  // Empty input gives null. Otherwise the range runs from the earliest start to the latest end and
  // covers any gaps between records.
  return if (this.isNotEmpty()) {
    DateRange(
      startInclusive = this.minOf { it.dateRange.startInclusive },
      endInclusive = this.maxOf { it.dateRange.endInclusive },
    )
  } else null
}

private fun List<CategorySpendingBreakdown>.sumAmountsByGroupId(): Map<CategoryGroupId?, AmountCents> {
  // Breakdowns with no category or no group are totalled under the null key, which is the key
  // categoryGroupBreakdowns looks up for the null group.
  return this.groupBy { it.category?.categoryGroup?.categoryGroupId }
    .mapValues { entry -> entry.value.sumOf { it.amount } }
}

private fun List<CategorySpending>.sumAmounts(): AmountCents = this.sumOf { it.amount }

/**
 * Positive amounts are dropped, so an empty or all-positive list sums to 0.
 */
private fun List<AmountCents>.sumNegatives(): AmountCents = this.filter { it < 0 }.sum()
