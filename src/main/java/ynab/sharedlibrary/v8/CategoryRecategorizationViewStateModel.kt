/*
 * Wraps a JavaScript view-state object in a V8 runtime: each suspend method calls the same-named
 * JS function on it, passing a chosen category id or a cancellation, and getState reads back the
 * current state.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class CategoryRecategorizationViewStateModel protected constructor(v8Object: V8Object) : ViewStateModel(v8Object) {
    companion object {
        private const val jsClassName = "ynab_mobile_exposed.viewStateModels.CategoryRecategorizationViewStateModel"
        @JvmStatic
        fun fromV8Object(v8Object: V8Object): CategoryRecategorizationViewStateModel {
            return CategoryRecategorizationViewStateModel(v8Object)
        }
    }
    open suspend fun categorySelected(entityId: String): Unit = invokeVoidFunction("categorySelected", arrayOf(
        entityId
    ))
    open suspend fun categorySelectionCanceled(): Unit = invokeVoidFunction("categorySelectionCanceled", arrayOf())
    /**
     * The return type sets the type that the generic invokeFunction result is converted to.
     */
    override suspend fun getState(): CategoryRecategorizationViewState = v8Object.invokeFunction("getState")
}
