/*
 * Reads the list of master categories through a MasterCategoryEditor. The editor is built from the
 * V8 runtime on each call, on the shared library's JS dispatcher.
 */
package ynab.app.category.create

import kotlinx.coroutines.withContext
import ynab.sharedlibrary.v8.MasterCategoryEditor
import ynab.sharedlibrary.v8.MasterCategoryModel
import ynab.sharedlibrary.v8.V8SharedLibrary

internal class GetMasterCategoriesUseCase(private val sharedLibrary: V8SharedLibrary) {

    suspend fun getMasterCategories(): List<MasterCategoryModel> =
        withContext(sharedLibrary.jsDispatcher) {
            val v8 = sharedLibrary.awaitInitializedV8()
            val editor = MasterCategoryEditor.createInstance(v8)
            editor.getMasterCategories()
        }
}
