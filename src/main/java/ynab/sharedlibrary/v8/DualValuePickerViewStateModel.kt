/*
 * Wraps a JavaScript view-state model living in V8. getState returns the current
 * DualValuePickerViewState snapshot, and each setter forwards a chosen value to the JS function of
 * the same name.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class DualValuePickerViewStateModel protected constructor(
  v8Object: V8Object
) : ViewStateModel(v8Object) {
  override suspend fun getState(): DualValuePickerViewState = v8Object.invokeFunction("getState")
  
  open suspend fun setFirstSelectedValue(firstSelectedValue: String): Unit =
    invokeVoidFunction("setFirstSelectedValue", firstSelectedValue)
  
  open suspend fun setSecondSelectedValue(secondSelectedValue: String): Unit =
    invokeVoidFunction("setSecondSelectedValue", secondSelectedValue)
  
  companion object {
    private const val jsClassName: String = "ynab_mobile_exposed.viewStateModels.DualValuePickerViewStateModel"
    // The constructor is protected, so outside code obtains instances through this factory.
    @JvmStatic
    fun fromV8Object(v8Object: V8Object): DualValuePickerViewStateModel = DualValuePickerViewStateModel(v8Object)
  }
}
