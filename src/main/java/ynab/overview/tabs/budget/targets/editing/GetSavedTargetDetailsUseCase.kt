/*
 * Reads the target saved on a subcategory and converts it to TargetDetails. The lookup runs on the
 * shared library's JS dispatcher once V8 has finished initializing.
 */
package ynab.overview.tabs.budget.targets.editing

import kotlinx.coroutines.withContext
import timber.log.Timber
import ynab.sharedlibrary.v8.SubCategoryEditor
import ynab.sharedlibrary.v8.TargetConfiguration
import ynab.sharedlibrary.v8.V8SharedLibrary

class GetSavedTargetDetailsUseCase(
    private val sharedLibrary: V8SharedLibrary
) {
    suspend fun execute(
        categoryId: String
    ): TargetDetails? {
        return withContext(sharedLibrary.jsDispatcher) {
            val v8 = sharedLibrary.awaitInitializedV8()
            val editor = SubCategoryEditor.createInstance(v8, categoryId)
            val configuration: TargetConfiguration? = editor.getCurrentTargetConfiguration()
            // If getCurrentTargetConfiguration returns null, nothing is converted, the log line
            // prints null and execute returns null.
            val targetDetails = configuration?.let { TargetDetails.fromConfiguration(it) }
            Timber.v("Category $categoryId: loaded saved target details: $targetDetails.")
            targetDetails
        }
    }
}
