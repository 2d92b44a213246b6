/*
 * Loads the share-budget member list view state for a budget id, running the manager setup and
 * fetch on the constructor's dispatcher.
 */
package ynab.family

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import ynab.sharedlibrary.v8.FamilyManager
import ynab.sharedlibrary.v8.FamilyShareBudgetMemberListViewState

class FetchShareBudgetMemberListViewStateUseCase(jsDispatcher: CoroutineDispatcher, private val factory: FamilyFactory) {

    private val dispatcher: CoroutineDispatcher = jsDispatcher
    private lateinit var manager: FamilyManager

    suspend fun execute(budgetId: String): FamilyShareBudgetMemberListViewState = withContext(dispatcher) {
        // The manager is created lazily on first use and reused afterwards
        if (!::manager.isInitialized) {
            manager = factory.getOrCreateManager()
        }

        // The budget id passes straight to the manager and its view state is returned as is.
        return@withContext manager.fetchShareBudgetMemberListViewState(budgetId)
    }
}
