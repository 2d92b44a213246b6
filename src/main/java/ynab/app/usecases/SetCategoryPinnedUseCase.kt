package ynab.app.usecases

import kotlinx.coroutines.withContext
import ynab.sharedlibrary.v8.SubCategoryEditor
import ynab.sharedlibrary.v8.V8SharedLibrary

class SetCategoryPinnedUseCase(
    private val sharedLibrary: V8SharedLibrary,
) {
    /**
     * Pins or unpins the category. When the category is pinned, the value returned by
     * pinning is returned; when unpinned, null is returned.
     */
    suspend fun execute(categoryId: String, pin: Boolean): Long? {
        return withContext(sharedLibrary.jsDispatcher) {
            val v8 = sharedLibrary.awaitInitializedV8()
            val editor = SubCategoryEditor.createInstance(v8, categoryId)
            // Unpinning always yields null. Pinning yields whatever pinSubCategory returns.
            val result = if (!pin) {
                editor.unpinSubCategory()
                null
            } else {
                editor.pinSubCategory()
            }

            // The save result is not checked. Recalculation and refresh run after every pin or
            // unpin.
            editor.saveChanges()
            sharedLibrary.calculateAndRefresh()
            result
        }
    }
}
