/*
 * Wraps a JavaScript view-state model held in V8; getState calls its "getState" function and
 * returns the result as a CategoryMovesRowViewState.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class CategoryMovesRowViewStateModel protected constructor(
    v8Object: V8Object
) : MoneyMovesRowBaseViewStateModel(v8Object) {
    override suspend fun getState(): CategoryMovesRowViewState = v8Object.invokeFunction("getState")


    companion object {
        private const val jsClassName = "ynab_mobile_exposed.viewStateModels.CategoryMovesRowViewStateModel"

        @Suppress("unused")
        @JvmStatic
        fun fromV8Object(v8Object: V8Object): CategoryMovesRowViewStateModel = CategoryMovesRowViewStateModel(v8Object)
    }
}
