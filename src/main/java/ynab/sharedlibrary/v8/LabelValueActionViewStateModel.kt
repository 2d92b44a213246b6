package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

/**
 * A view state model which shows a label and a value with an action descriptor.
 */
open class LabelValueActionViewStateModel protected constructor(v8Object: V8Object) : ViewStateModel(v8Object) {
	
	/**
	 * The return type narrows the base getState to this model's state type.
	 */
	override suspend fun getState(): LabelValueActionViewState {
		return v8Object.invokeFunction("getState")
	}
	
	companion object {
		private const val jsClassName = "ynab_mobile_exposed.viewStateModels.LabelValueActionViewStateModel"
		
		/**
		 * The constructor is protected, so this is the public way to build one. It wraps the given
		 * object without checking its JS class.
		 */
		@JvmStatic
		fun fromV8Object(v8Object: V8Object): LabelValueActionViewStateModel {
			return LabelValueActionViewStateModel(v8Object)
		}
	}
}
