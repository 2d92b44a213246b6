/*
 * Splits a user's observed budgets into owned and shared lists, both in one sort order, and
 * rebuilds them on every emission. The shared list exists only when the user repository returns a
 * user for the id; otherwise it is null. The sort nests comparators, where each wrapper asks its
 * inner comparator first and uses its own key only on a tie.
 */
package ynab.slik.domain

import app.budget.BudgetRepository
import app.budget.LoadableBudget
import app.budget.UserRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class FindAvailableBudgetsUseCase(
    private val budgetRepo: BudgetRepository,
    private val userRepo: UserRepository
) {

    fun observeAvailableBudgets(userId: String): Flow<AvailableBudgets> =
        budgetRepo.observeBudgets(userId)
            .map { budgets ->
                val sortedBudgets =
                    budgets.sortedWith(NameAscendingThenComparator(LastModifiedDescendingThenComparator(AvailableLocallyDescendingComparator())))
                val usersBudgets = sortedBudgets.filter { it.isOwned }
                // The user lookup runs on each emission, and an unknown user gives null here
                // rather than an empty list.
                val sharedBudgets = if (userExists(userId)) {
                    sortedBudgets.filter { !it.isOwned }
                } else null
                AvailableBudgets(usersBudgets, sharedBudgets)
            }

    private fun userExists(userId: String) =
        userRepo.getUser(userId) != null

    private class NameAscendingThenComparator(
        private val comparator: Comparator<LoadableBudget>
    ) : Comparator<LoadableBudget> {
        override fun compare(o: LoadableBudget, o1: LoadableBudget): Int {
            val value = comparator.compare(o, o1)
            return if (value == 0) {
                compareValues(o.budgetName, o1.budgetName)
            } else value
        }
    }

    private class LastModifiedDescendingThenComparator(
        private val comparator: Comparator<LoadableBudget>
    ) : Comparator<LoadableBudget> {
        override fun compare(o: LoadableBudget, o1: LoadableBudget): Int {
            val value = comparator.compare(o, o1)
            return if (value == 0) {
                // Swapped arguments sort later timestamps first, and a null timestamp sorts after
                // any non-null one.
                compareValues(o1.lastModifiedAt, o.lastModifiedAt)
            } else value
        }
    }

    private class AvailableLocallyDescendingComparator : Comparator<LoadableBudget> {
        /**
         * Swapped arguments put true before false.
         */
        override fun compare(o: LoadableBudget, o1: LoadableBudget) =
            compareValues(o1.isAvailableLocally, o.isAvailableLocally)
    }
}
