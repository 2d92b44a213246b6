/*
 * Wraps a JavaScript segmented value picker model kept in a V8 object. getState narrows the
 * inherited state type to SegmentedValuePickerViewState. setSelectedValue forwards its argument,
 * which may be null, to the JavaScript function of that name.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

/**
 * The v8Object handle and invokeVoidFunction come from the parent chain through
 * SingleValuePickerViewStateModel.
 */
open class SegmentedValuePickerViewStateModel protected constructor(v8Object: V8Object): SingleValuePickerViewStateModel(v8Object) {
    companion object {
        private const val jsClassName = "ynab_mobile_exposed.viewStateModels.SegmentedValuePickerViewStateModel"

        // MARK: Conversion functions
        @JvmStatic
        fun fromV8Object(v8Object: V8Object): SegmentedValuePickerViewStateModel {
            return SegmentedValuePickerViewStateModel(v8Object)
        }
    };

    // MARK: State
    override suspend fun getState(): SegmentedValuePickerViewState = v8Object.invokeFunction("getState")

    // MARK: Events
    override suspend fun setSelectedValue(selectedValue: String?) = invokeVoidFunction("setSelectedValue", arrayOf(selectedValue))
};
