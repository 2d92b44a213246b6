/*
 * Watches the category months of one budget version for a given month and, on each emission,
 * returns the visible budget categories whose available amount is below zero. Each list is rebuilt
 * from scratch, so nothing carries over between emissions. The order comes from two stable sorts
 * run in reverse priority: first by category, then by available amount. The result runs most
 * overspent first, and categories with equal amounts keep their category order.
 */
package ynab.slik.domain.moneymove.usecases

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.budget.BudgetDataSource
import ynab.slik.domain.entities.CategoryMonth
import ynab.slik.domain.entities.YearMonth2

public class GetOverspentCategoriesUseCase(
  private val categoryRepo: BudgetDataSource,
) {

  public operator fun invoke(
    budgetVersionId: String,
    month: YearMonth2
  ): Flow<List<CategoryMonth.BudgetCategoryMonth>> {
    return categoryRepo.observeCategoryMonths(budgetVersionId, month)
      .map { it.asSequence()
          .filterIsInstance<CategoryMonth.BudgetCategoryMonth>()
          .filter { !it.category.isHidden }
          .filter { isOverspent(it) }
          // Stable sorts: ordered by available amount, ties ordered by category
          .sortedWith(CategoryNameComparator())
          .sortedWith(AvailableAmountComparator())
          .toList()
      }
  }

  private fun isOverspent(categoryMonth: CategoryMonth): Boolean {
    // Zero is not overspent: -1 qualifies, 0 does not.
    return categoryMonth.availableAmount < 0L
  }

  private class AvailableAmountComparator :
      Comparator<CategoryMonth.BudgetCategoryMonth> {

    /**
     * Ascending order, so -5000 sorts before -200 and the deepest overspending comes first.
     */
    override fun compare(
      o1: CategoryMonth.BudgetCategoryMonth,
      o2: CategoryMonth.BudgetCategoryMonth
    ): Int = compareValues(o1.availableAmount, o2.availableAmount)
  }

  private class CategoryNameComparator :
      Comparator<CategoryMonth.BudgetCategoryMonth> {

    /**
     * Relies on the natural ordering of the category type itself.
     */
    override fun compare(
        o1: CategoryMonth.BudgetCategoryMonth,
        o2: CategoryMonth.BudgetCategoryMonth
    ): Int  = compareValues(o1.category, o2.category)
  }
}
