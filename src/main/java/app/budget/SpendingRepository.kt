/*
 * Streams per-category spending for a budget version, narrowed by the given filter.
 */
package app.budget

import kotlinx.coroutines.flow.Flow

interface SpendingRepository {
	fun observeSpending(
		budgetVersionId: String,
		filter: SpendingRepositoryFilter,
	): Flow<List<CategorySpending>>
}
