/*
 * Changes a category's note through a SubCategoryEditor on the shared library's jsDispatcher,
 * saves it, and returns the save's validation errors. A budget-edited broadcast follows only a
 * save that reports no errors.
 */
package ynab.app.usecases

import kotlinx.coroutines.withContext
import ynab.sharedlibrary.v8.SubCategoryEditor
import ynab.sharedlibrary.v8.V8SharedLibrary
import ynab.sharedlibrary.v8.ValidationErrorCollection

class SetCategoryNoteUseCase(
    private val sharedLibrary: V8SharedLibrary,
) {
    /**
     * Updates the category's notes.
     * If there are no validation errors, broadcasts a budget edit event
     */
    suspend fun execute(categoryId: String, note: String): ValidationErrorCollection {
        return withContext(sharedLibrary.jsDispatcher) {
            val v8 = sharedLibrary.awaitInitializedV8()
            val editor = SubCategoryEditor.createInstance(v8, categoryId)
            editor.updateNote(note)

            val errors = editor.saveChanges()
            // The errors are returned to the caller either way; only the broadcast depends on
            // them.
            if (!errors.hasErrors) {
                sharedLibrary.broadcastBudgetEdited()
            }
            errors
        }
    }
}
