/*
 * Returns the details view state for one family member, switching to the injected dispatcher with
 * withContext so that both obtaining the FamilyManager and querying it happen there.
 */
package ynab.family

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import ynab.sharedlibrary.v8.FamilyManager
import ynab.sharedlibrary.v8.FamilyMemberDetailsViewState

class FetchMemberDetailsViewStateUseCase(jsDispatcher: CoroutineDispatcher, private val factory: FamilyFactory) {

    private val dispatcher: CoroutineDispatcher = jsDispatcher
    /**
     * Cached per instance, so later execute calls skip the factory.
     */
    private lateinit var manager: FamilyManager

    suspend fun execute(memberId: String): FamilyMemberDetailsViewState = withContext(dispatcher) {
        // The manager is created lazily on first use and reused afterwards
        if (!::manager.isInitialized) {
            manager = factory.getOrCreateManager()
        }
        return@withContext manager.fetchMemberDetailsViewState(memberId)
    }
}
