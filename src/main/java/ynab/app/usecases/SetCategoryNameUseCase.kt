/*
 * Renames a category through a SubCategoryEditor run on the shared library's jsDispatcher, and
 * returns the save's validation errors without broadcasting any edit event.
 */
package ynab.app.usecases

import kotlinx.coroutines.withContext
import ynab.sharedlibrary.v8.SubCategoryEditor
import ynab.sharedlibrary.v8.V8SharedLibrary
import ynab.sharedlibrary.v8.ValidationErrorCollection

class SetCategoryNameUseCase(
    private val sharedLibrary: V8SharedLibrary,
) {
    /**
     * Sets the category's name.
     * Returns the validation errors from saving the change.
     */
    suspend fun execute(categoryId: String, newName: String): ValidationErrorCollection {
        return withContext(sharedLibrary.jsDispatcher) {
            val v8 = sharedLibrary.awaitInitializedV8()
            val editor = SubCategoryEditor.createInstance(v8, categoryId)
            editor.rename(newName)
            
            // As the last expression of the block, the save result becomes the return value of
            // execute.
            editor.saveChanges()
        }
    }
}
