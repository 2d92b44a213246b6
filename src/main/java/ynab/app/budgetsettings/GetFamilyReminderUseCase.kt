package ynab.app.budgetsettings

import kotlinx.coroutines.withContext
import ynab.family.FamilyFactory
import ynab.sharedlibrary.v8.EvviNiaState
import ynab.sharedlibrary.v8.V8SharedLibrary

internal class GetFamilyReminderUseCase(
    private val sharedLibrary: V8SharedLibrary,
    private val factory: FamilyFactory
) {
    /**
     * The family manager is called only on the shared library's jsDispatcher. The nullable result
     * is the manager's state or the null from the catch.
     */
    suspend fun execute(): EvviNiaState? = withContext(sharedLibrary.jsDispatcher) {
        try {
            val familyManager = factory.getOrCreateManager()
            familyManager.getNewBudgetCreationWarningEvviNiaState()
        } catch (ex: Throwable) {
            // any failure means no reminder is shown
            null
        }
    }
}
