/*
 * Wraps a JavaScript view-state model held in a V8 object and exposes its calls as suspend
 * functions. getState runs the JS getState on the runtime's dispatcher and rejects a null or
 * undefined result. It then turns the raw value into a SingleLineTextEntryViewState by reflection,
 * trying a factory picked from the declared type, then a static fromV8Object, then getByRawValue.
 * setText forwards its argument to the inherited void-call helper.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object
import com.eclipsesource.v8.utils.MemoryManager
import kotlinx.coroutines.withContext
import java.lang.reflect.Method

open class SingleLineTextEntryViewStateModel protected constructor (v8Object: V8Object) : ViewStateModel(v8Object) {
	companion object {
		private const val jsClassName = "ynab_mobile_exposed.viewStateModels.SingleLineTextEntryViewStateModel"

		@JvmStatic
		fun fromV8Object(v8Object: V8Object): SingleLineTextEntryViewStateModel {
			return SingleLineTextEntryViewStateModel(v8Object)
		}
	}

		override
	suspend fun getState(): SingleLineTextEntryViewState {
		val thiz = v8Object
		val args = arrayOf<Any?>()

		val functionName = "getState"
		// The JS call, the conversion and the handle cleanup all run on the runtime's own
		// dispatcher, and the MemoryManager tracks handles created from this point on.
		return withContext(thiz.runtime.dispatcher()) {
			val memoryManager = MemoryManager(thiz.runtime)
			try {
				thiz.executeJSFunction(functionName, *args).run {
					val rawResult = this?.let { replaceUndefinedWithNull(it) }
							?: throw NullPointerException("Null or undefined value returned from non-nullable V8 function $functionName")
					// Primitive result types need no conversion
					when(SingleLineTextEntryViewState::class) {
						// This match is on the declared result class, not on the runtime type of
						// rawResult.
						Int::class, String::class, Boolean::class -> return@withContext rawResult as SingleLineTextEntryViewState
					}
					var converter: Method? = null
					val v8ObjectClass = SingleLineTextEntryViewState::class.simpleName ?: ""
					if (rawResult is V8Object) {
						converter = declaredTypeFactoryMethod(rawResult, v8ObjectClass)
					}
					// Fall back to a static factory, then to a raw-value lookup
					if (converter == null) {
						try {
							converter = SingleLineTextEntryViewState::class.java.getMethod("fromV8Object", V8Object::class.java)
						} catch (_: Exception) {
							// String is tried before the primitive long, so if both overloads
							// exist, getByRawValue(String) wins.
							for (type in arrayOf(String::class.java, java.lang.Long.TYPE)) {
								try {
									converter = SingleLineTextEntryViewState::class.java.getMethod("getByRawValue", type)
									break
								} catch (_: Exception) {
									// try the next raw value type
								}
							}
							if (converter == null) {
								throw IllegalArgumentException("No converter for type ${SingleLineTextEntryViewState::class}")
							}
						}
					}
					// The null receiver means whichever converter was found is called as a static
					// method.
					return@withContext converter.invoke(null, rawResult) as SingleLineTextEntryViewState
				}
			} finally {
				// This sits in finally so tracked V8 handles are freed even when the call or a
				// converter throws.
				memoryManager.release()
			}
		}
	}


			open suspend fun setText(text: String?) {
		invokeVoidFunction("setText", text)
	}

}
