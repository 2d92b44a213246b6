package ynab.slik.domain.useCaseUtils

import app.budget.BudgetDataSource
import app.budget.BudgetRepository2
import app.budget.Category
import app.flow.combineThree
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ynab.slik.domain.entities.YearMonth2
import ynab.slik.domain.entities.toYearMonth

/**
 * The first month that allows interactions: the month before the earliest of the current month, the budget start month,
 * the earliest target creation date of a non-hidden category and the month reported by the transaction repository.
 */
fun earliestInteractiveMonth(
    budgetVersionId: String,
    currentMonth: YearMonth2,
    categoryRepo: BudgetDataSource,
    transactionRepo: BudgetRepository2,
): Flow<YearMonth2> {
    // A missing budget yields null and is ignored.
    val budgetStartMonth: Flow<YearMonth2?> = categoryRepo.observeBudget(budgetVersionId).map { it?.start }

    val nonHiddenCategories: Flow<List<Category>> = categoryRepo.observeCategories(budgetVersionId).map { categories ->
        categories.filterIsInstance<Category>()
    }
    // Null when no visible category has a target creation date; listOfNotNull then leaves it out
    // of the minimum.
    val nonHiddenTargetMonth: Flow<YearMonth2?> = nonHiddenCategories.map { categories ->
        categories
            .filter { !it.isHidden }
            .mapNotNull { it.targetCreationDate }
            .minOrNull()?.toYearMonth()
    }

    val initialMonth: Flow<YearMonth2?> = transactionRepo.getMonthOfEarliestCalculableTransaction(budgetVersionId)

    return combineThree(
        budgetStartMonth,
        nonHiddenTargetMonth,
        initialMonth,
    ) { budgetFileStart: YearMonth2?, targetStart: YearMonth2?, transactionInitialMonth: YearMonth2? ->
        val collectionOfMonths = listOfNotNull(
            currentMonth,
            budgetFileStart,
            targetStart,
            transactionInitialMonth,
        )
        // currentMonth is never null, so the list is never empty and min() cannot throw; the
        // result is therefore at least one month before the current month.
        collectionOfMonths.min().minusMonths(1)
    }
}
