/*
 * Wraps a JavaScript CheckboxItemViewStateModel held in a V8 object, reading its state and
 * triggering selection by calling the JS functions of the same names on it. The constructor is
 * protected, so callers obtain instances through fromV8Object.
 */
package ynab.sharedlibrary.v8

open class CheckboxItemViewStateModel protected constructor(
    v8Object: com.eclipsesource.v8.V8Object,
) : ynab.sharedlibrary.v8.ViewStateModel(v8Object) {
    override suspend fun getState(): ynab.sharedlibrary.v8.CheckboxItemViewState {
        val __jsFnName: String = "getState"
        return v8Object.invokeFunction<ynab.sharedlibrary.v8.CheckboxItemViewState>(__jsFnName)
    }

    open suspend fun select() {
        val __jsFnName: String = "select"
        val __args: Array<Any?> = arrayOf<Any?>()
        // Passes an empty argument array, so the JS select is called with no parameters.
        invokeVoidFunction(__jsFnName, __args)
    }

    companion object {
        private const val jsClassName: String = "ynab_mobile_exposed.viewStateModels.CheckboxItemViewStateModel"

        @JvmStatic
        fun fromV8Object(v8Object: com.eclipsesource.v8.V8Object): ynab.sharedlibrary.v8.CheckboxItemViewStateModel = ynab.sharedlibrary.v8.CheckboxItemViewStateModel(v8Object)
    }
}
