/*
 * Wraps a JavaScript single-value picker view-state model held in a V8Object, so Kotlin code can
 * set the selected value and read the picker state through suspend calls on that object.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

public open class SingleValuePickerViewStateModel protected constructor(
    v8Object: V8Object
) : ViewStateModel(v8Object) {
    /**
     * Passes the value, which may be null, as the only argument to the JS function
     * setSelectedValue.
     */
    public open suspend fun setSelectedValue(selectedValue: String?): Unit =
        invokeVoidFunction("setSelectedValue", arrayOf(selectedValue))

    /**
     * Overrides the base getter with the narrower picker state type, taking the result of the JS
     * getState call.
     */
    public override suspend fun getState(): SingleValuePickerViewState =
        v8Object.invokeFunction("getState")

    public companion object {
        private const val jsClassName: String = "ynab_mobile_exposed." +
                "viewStateModels." +
                "SingleValuePickerViewStateModel"

        // The constructor is protected, so this factory is how other code wraps an object.
        @JvmStatic
        public fun fromV8Object(v8Object: V8Object): SingleValuePickerViewStateModel =
            SingleValuePickerViewStateModel(v8Object)
    }
}
