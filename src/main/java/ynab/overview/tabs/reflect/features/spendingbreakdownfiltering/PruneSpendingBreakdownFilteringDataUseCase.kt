/*
 * Removes stored excluded category ids that match none of the given categories, reading the
 * repository's current set once.
 */
package ynab.overview.tabs.reflect.features.spendingbreakdownfiltering

import app.budget.Category
import kotlinx.coroutines.flow.first

class PruneSpendingBreakdownFilteringDataUseCase(
    private val storage: ExcludedCategoriesRepository
) {
    suspend fun execute(groupedCategories: List<Category>) {
        val excludedCategoryIds = storage.observeExcludedIds().first()
        val categoryIds = groupedCategories.map { it.id }.toSet()
        val prunedIds = excludedCategoryIds.intersect(categoryIds)

        // Writes only when something was pruned: excluded {a,x} with categories {a,b} saves {a}.
        if (excludedCategoryIds != prunedIds) {
            storage.saveExcludedIds(prunedIds)
        }
    }
}
