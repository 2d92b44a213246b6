package ynab.family

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import ynab.sharedlibrary.v8.FamilyManager
import ynab.sharedlibrary.v8.FamilyShareBudgetMemberListViewStateModel
import ynab.sharedlibrary.v8.FamilyTransferBudgetViewState

class FetchTransferBudgetViewStateUseCase(jsDispatcher: CoroutineDispatcher, private val factory: FamilyFactory) {

    private val dispatcher: CoroutineDispatcher = jsDispatcher
    private lateinit var manager: FamilyManager

    suspend fun execute(budgetId: String): FamilyTransferBudgetViewState? = withContext(dispatcher) {
        // The manager is created lazily on first use and reused afterwards
        if (!::manager.isInitialized) {
            manager = factory.getOrCreateManager()
        }

        // A null view state from the manager makes the result null; otherwise the return inside
        // run leaves withContext directly.
        manager.fetchShareBudgetMemberListViewState(budgetId)?.run {
            // identifier is the fetched view state's own; the cast throws if its model is another
            // type.
            val viewStateModel = manager.getViewStateModelForIdentifier(identifier) as FamilyShareBudgetMemberListViewStateModel

            return@withContext viewStateModel.getTransferBudgetViewState()
        } ?: return@withContext null
    }
}
