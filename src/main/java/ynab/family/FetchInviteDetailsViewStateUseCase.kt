/*
 * Fetches the view state for one pending invite from a FamilyManager, doing the manager lookup and
 * the fetch on the constructor's dispatcher via withContext.
 */
package ynab.family

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import ynab.sharedlibrary.v8.FamilyManager
import ynab.sharedlibrary.v8.FamilyPendingInviteDetailsViewState

class FetchInviteDetailsViewStateUseCase(jsDispatcher: CoroutineDispatcher, private val factory: FamilyFactory) {

    private val dispatcher: CoroutineDispatcher = jsDispatcher
    /**
     * Reading it before assignment throws, hence the isInitialized check in execute.
     */
    private lateinit var manager: FamilyManager

    suspend fun execute(inviteId: String): FamilyPendingInviteDetailsViewState = withContext(dispatcher) {
        // The manager is created lazily on first use and reused afterwards
        if (!::manager.isInitialized) {
            manager = factory.getOrCreateManager()
        }

        return@withContext manager.fetchInviteDetailsViewState(inviteId)
    }
}
