package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

/**
 * The constructor is protected, so outside subclasses an instance only comes from fromV8Object
 * wrapping an existing JS object.
 */
open class BannerViewStateModel protected constructor(v8Object: V8Object): ViewStateModel(v8Object) {
	// Calls the JS getState() on the runtime's dispatcher and converts the result
	override suspend fun getState(): BannerViewState = v8Object.invokeFunction("getState")
	
	
	open suspend fun onAction() {
		invokeVoidFunction("onAction")
	}
	
	companion object {
		private const val jsClassName = "ynab_mobile_exposed.viewStateModels.BannerViewStateModel"
		
		@JvmStatic
		fun fromV8Object(v8Object: V8Object): BannerViewStateModel {
			return BannerViewStateModel(v8Object)
		}
	}
	
}
