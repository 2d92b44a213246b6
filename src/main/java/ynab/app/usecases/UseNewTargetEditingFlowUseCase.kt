/*
 * Reports whether a category should use the new target editing flow. It opens a SubCategoryEditor
 * on the jsDispatcher and inverts getShouldUseLegacyVSMBasedTargetConfig, saving nothing.
 */
package ynab.app.usecases

import kotlinx.coroutines.withContext
import ynab.sharedlibrary.v8.SubCategoryEditor
import ynab.sharedlibrary.v8.V8SharedLibrary

class UseNewTargetEditingFlowUseCase(
    private val sharedLibrary: V8SharedLibrary,
) {
    /**
     * Determines whether the category should use the new target editing flow
     */
    suspend fun execute(categoryId: String): Boolean {
        return withContext(sharedLibrary.jsDispatcher) {
            val v8 = sharedLibrary.awaitInitializedV8()
            val editor = SubCategoryEditor.createInstance(v8, categoryId)
            !editor.getShouldUseLegacyVSMBasedTargetConfig()
        }
    }
}
