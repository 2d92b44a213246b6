/*
 * Builds a SubCategoryInspector for one monthly subcategory budget on the JavaScript dispatcher,
 * first waiting until the V8 runtime is initialized, with mobile mode on and snooze ignored.
 */
package ynab.app.usecases

import kotlinx.coroutines.withContext
import ynab.sharedlibrary.v8.SubCategoryInspector
import ynab.sharedlibrary.v8.V8SharedLibrary

class GetSubCategoryInspectorUseCase(
    private val sharedLibrary: V8SharedLibrary,
) {
    suspend fun execute(
        mscbEntityId: String,
    ): SubCategoryInspector = withContext(sharedLibrary.jsDispatcher) {
        SubCategoryInspector.createInstance(
            v8 = sharedLibrary.awaitInitializedV8(),
            monthlySubCategoryBudgetId = mscbEntityId,
            isMobile = true,
            ignoreSnooze = true,
        )
    }
}
