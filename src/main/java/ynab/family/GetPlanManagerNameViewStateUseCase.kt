/*
 * Returns the plan manager's name view state from a FamilyManager, switching onto the injected
 * dispatcher for the work.
 */
package ynab.family

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import ynab.sharedlibrary.v8.FamilyManager
import ynab.sharedlibrary.v8.FamilyPlanManagerNameViewState

class GetPlanManagerNameViewStateUseCase(
    private val jsDispatcher: CoroutineDispatcher,
    private val factory: FamilyFactory
) {
    private var manager: FamilyManager? = null

    suspend fun execute(): FamilyPlanManagerNameViewState =
        withContext(jsDispatcher) {
            // A null cache means the factory is asked once, and its result is kept for any
            // following execute.
            val familyManager = manager
                ?: factory.getOrCreateManager().also { manager = it }

            familyManager.getPlanManagerNameViewState()
        }
}
