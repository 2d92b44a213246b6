/*
 * Performs an AccountMove on the JS dispatcher through the shared library's MoveAccountAction,
 * after waiting for V8 to finish initialising. A successful move broadcasts that the budget was
 * edited, while a failure is only logged.
 */
package ynab.overview.tabs.accounts

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import timber.log.Timber
import ynab.sharedlibrary.v8.MoveAccountAction
import ynab.sharedlibrary.v8.V8SharedLibrary

class MoveAccountUseCase(private val sharedLibrary: V8SharedLibrary,
                         private val jsDispatcher: CoroutineDispatcher) {

    suspend fun execute(reorder: AccountMove) = withContext(jsDispatcher) {

        val v8 = sharedLibrary.awaitInitializedV8()
        val moveAccount = MoveAccountAction.createInstance(v8)
        val moveResult = moveAccount.perform(reorder.sourceId, reorder.referenceId, reorder.position)

        if (moveResult.isOk) {
            sharedLibrary.broadcastBudgetEdited()
        } else {
            Timber.e("Failed to move account: ${moveResult.error}")
        }
    }
}
