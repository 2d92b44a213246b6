/*
 * Wraps a JavaScript row label view state model kept in a V8 object. Its getState calls the
 * JavaScript getState function and types the result as RowLabelViewState.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

/**
 * The protected constructor leaves creation to fromV8Object and to subclasses.
 */
open class RowLabelViewStateModel protected constructor(v8Object: V8Object): LabelViewStateModel(v8Object) {
    companion object {
        private const val jsClassName = "ynab_mobile_exposed.viewStateModels.RowLabelViewStateModel"

        // MARK: Conversion functions
        @JvmStatic
        fun fromV8Object(v8Object: V8Object): RowLabelViewStateModel {
            return RowLabelViewStateModel(v8Object)
        }
    };

    override suspend fun getState(): RowLabelViewState = v8Object.invokeFunction("getState")
};
