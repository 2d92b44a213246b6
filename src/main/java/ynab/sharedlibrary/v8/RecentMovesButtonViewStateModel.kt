/*
 * Wraps a JavaScript view-state model held in a V8 object and forwards getState and pressed to the
 * JS functions of the same name; other code gets instances through fromV8Object.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class RecentMovesButtonViewStateModel protected constructor(v8Object: V8Object) : ViewStateModel(v8Object) {
  override suspend fun getState(): RecentMovesButtonViewState {
    return v8Object.invokeFunction("getState")
  }

  open suspend fun pressed(): Unit {
    // Uses invokeVoidFunction because pressed yields no value to convert.
    return invokeVoidFunction("pressed")
  }
  
  companion object {
    private const val jsClassName = "ynab_mobile_exposed.viewStateModels.RecentMovesButtonViewStateModel"

    @JvmStatic
    @Suppress("unused")
    fun fromV8Object(v8Object: V8Object): RecentMovesButtonViewStateModel {
      return RecentMovesButtonViewStateModel(v8Object)
    }
  }
}
