/*
 * Wraps a JavaScript view state model held in V8. The protected constructor leaves the companion's
 * fromV8Object as the way to create one outside subclasses, and getState and onAction each call
 * the JS function of the same name.
 */
package ynab.sharedlibrary.v8

open class EvviNiaStateModel protected constructor(
    v8Object: com.eclipsesource.v8.V8Object
) : ynab.sharedlibrary.v8.ViewStateModel(v8Object) {
    /**
     * Calls the JS getState function and converts its result into a EvviNiaState.
     */
    public override suspend fun getState(): EvviNiaState {
        return this.v8Object.invokeFunction<EvviNiaState>("getState")
    }

    public open suspend fun onAction() {
        invokeVoidFunction("onAction")
    }

    companion object {
        private val jsClassName:
                kotlin.String = "ynab_mobile_exposed.viewStateModels.EvviNiaStateModel"

        @JvmStatic
        public fun fromV8Object(v8Object: com.eclipsesource.v8.V8Object): EvviNiaStateModel {
            return EvviNiaStateModel(v8Object)
        }
    }
}
