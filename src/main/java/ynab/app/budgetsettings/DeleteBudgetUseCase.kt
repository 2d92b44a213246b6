/*
 * Deletes a budget version through the shared library on its JS dispatcher, waiting for V8 to
 * initialize first.
 */
package ynab.app.budgetsettings

import kotlinx.coroutines.withContext
import ynab.sharedlibrary.v8.UserBudgetEditor
import ynab.sharedlibrary.v8.V8SharedLibrary

class DeleteBudgetUseCase(
    private val sharedLibrary: V8SharedLibrary,
) {

    suspend fun execute(budgetVersionId: String) {
        withContext(sharedLibrary.jsDispatcher) {
            val v8 = sharedLibrary.awaitInitializedV8()
            UserBudgetEditor.createInstance(v8, budgetVersionId).run {
                deleteBudget()
            }
            // Called after deletion so listeners learn that budgets changed.
            sharedLibrary.broadcastBudgetEdited()
        }
    }
}
