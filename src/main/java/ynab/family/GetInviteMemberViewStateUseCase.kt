/*
 * Returns the invite-member view state from a FamilyManager, run on the injected dispatcher.
 */
package ynab.family

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import ynab.sharedlibrary.v8.FamilyInviteMemberViewState
import ynab.sharedlibrary.v8.FamilyManager

internal class GetInviteMemberViewStateUseCase(
    private val jsDispatcher: CoroutineDispatcher,
    private val factory: FamilyFactory
) {
    /**
     * Null until the first execute; filled from the factory then and read by each later call
     * instead of asking again.
     */
    private var manager: FamilyManager? = null

    suspend fun execute(): FamilyInviteMemberViewState =
        withContext(jsDispatcher) {
            val familyManager = manager
                ?: factory.getOrCreateManager().also { manager = it }

            familyManager.getInviteMemberViewState()
        }
}
