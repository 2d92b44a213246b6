package ynab.app.category.create

import kotlinx.coroutines.withContext
import app.result.Result2
import ynab.sharedlibrary.v8.CreateSubCategoryAction
import ynab.sharedlibrary.v8.CreateSubCategoryActionError
import ynab.sharedlibrary.v8.V8SharedLibrary

internal class CreateSubCategoryUseCase(private val sharedLibrary: V8SharedLibrary) {

    suspend fun createSubCategory(
        name: String,
        masterCategoryId: String,
    ): Result2<String, CreateSubCategoryActionError> =
        withContext(sharedLibrary.jsDispatcher) {
            val v8 = sharedLibrary.awaitInitializedV8()
            val action = CreateSubCategoryAction.createInstance(v8)
            // Named arguments keep the two String parameters from being swapped by position.
            action.perform(masterCategoryId = masterCategoryId, name = name)
        }
}
