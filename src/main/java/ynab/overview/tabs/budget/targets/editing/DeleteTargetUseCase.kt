/*
 * Clears a subcategory's target through the shared library's JavaScript engine and logs the
 * outcome. All the work runs on the library's JS dispatcher once V8 has finished initializing, and
 * errors go only to the log.
 */
package ynab.overview.tabs.budget.targets.editing

import kotlinx.coroutines.withContext
import timber.log.Timber
import ynab.sharedlibrary.v8.ClearSubCategoryTargetAction
import ynab.sharedlibrary.v8.V8SharedLibrary

class DeleteTargetUseCase(
    private val sharedLibrary: V8SharedLibrary
) {
    suspend fun execute(
        categoryId: String
    ) {
        Timber.i("Category $categoryId: deleting target.")
        withContext(sharedLibrary.jsDispatcher) {
            val v8 = sharedLibrary.awaitInitializedV8()
            val action = ClearSubCategoryTargetAction.createInstance(v8)
            val result = action.perform(categoryId)
            // The recalculation runs before the result is checked, so it happens whether or not
            // the clear succeeded.
            sharedLibrary.calculateAndRefresh()

            // Errors are only logged, not shown to the user
            if (result.isErr) {
                // wtf logs at assert level, marking a failed clear as something that should not
                // happen.
                Timber.wtf(
                    """
                    Category $categoryId: error deleting target: ${result.error}.
                    Please investigate.
                    """.trimIndent()
                )
            } else {
                Timber.i("Category $categoryId: successfully deleted target.")
            }
        }
    }
}
