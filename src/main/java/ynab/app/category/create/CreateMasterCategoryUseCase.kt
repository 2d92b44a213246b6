/*
 * Creates a master category group through the shared library. On the library's JS dispatcher it
 * obtains the V8 runtime and builds a fresh action instance, then returns the action's Result2 of
 * a String or an error.
 */
package ynab.app.category.create

import kotlinx.coroutines.withContext
import app.result.Result2
import ynab.sharedlibrary.v8.CreateMasterCategoryAction
import ynab.sharedlibrary.v8.CreateMasterCategoryActionError
import ynab.sharedlibrary.v8.V8SharedLibrary

internal class CreateMasterCategoryUseCase(private val sharedLibrary: V8SharedLibrary) {

    suspend fun createMasterCategory(
        groupName: String,
    ): Result2<String, CreateMasterCategoryActionError> =
        withContext(sharedLibrary.jsDispatcher) {
            val v8 = sharedLibrary.awaitInitializedV8()
            val action = CreateMasterCategoryAction.createInstance(v8)
            action.perform(name = groupName)
        }
}
