/*
 * Returns the invite-and-manage-members view state from a FamilyManager, switching onto the
 * injected dispatcher for the call.
 */
package ynab.family

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import ynab.sharedlibrary.v8.FamilyInviteAndManageMembersViewState
import ynab.sharedlibrary.v8.FamilyManager

internal class GetInviteAndManageMembersViewStateUseCase(
    private val jsDispatcher: CoroutineDispatcher,
    private val factory: FamilyFactory
) {
    private var manager: FamilyManager? = null

    suspend fun execute(): FamilyInviteAndManageMembersViewState =
        withContext(jsDispatcher) {
            // Only the first call asks the factory; the manager is stored and reused by later
            // calls on this instance.
            val familyManager = manager
                ?: factory.getOrCreateManager().also { manager = it }

            familyManager.getInviteAndManageMembersViewState()
        }
}
