/*
 * Lets Kotlin code drive a currency button whose logic lives in a JavaScript object: getState
 * reads its state and pressed reports a tap.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class CurrencyButtonViewStateModel protected constructor(v8Object: V8Object) : ViewStateModel(v8Object) {
  companion object {
    private const val jsClassName = "ynab_mobile_exposed.viewStateModels.CurrencyButtonViewStateModel"

    /**
     * The only way to build one from outside, since the constructor is protected.
     */
    @JvmStatic
    fun fromV8Object(v8Object: V8Object): CurrencyButtonViewStateModel = CurrencyButtonViewStateModel(v8Object)
  }

  override suspend fun getState(): CurrencyButtonViewState {
    return this.v8Object.invokeFunction("getState")
  }

  open suspend fun pressed() {
    this.invokeVoidFunction("pressed")
  }
}
