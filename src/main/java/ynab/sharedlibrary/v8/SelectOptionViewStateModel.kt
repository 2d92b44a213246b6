/*
 * Wraps a JavaScript view-state model held in V8 so coroutines can read its state and trigger
 * selection. getState switches to the dispatcher for the object's runtime and calls the JS
 * getState function. It then converts the result into a SelectOptionViewState and releases V8
 * handles through a MemoryManager. select forwards to the JS select function through the
 * base-class helper.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object
import com.eclipsesource.v8.utils.MemoryManager
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlinx.coroutines.withContext

open class SelectOptionViewStateModel protected constructor(v8Object: V8Object) : ViewStateModel(v8Object) {

	override suspend fun getState(): SelectOptionViewState {
		val target = v8Object
		val args = arrayOf<Any?>()
		// Every call into the JS object runs on the dispatcher returned for that object's own
		// runtime.
		val dispatcher: CoroutineContext = dispatcher(target.runtime)
		return withContext(dispatcher) {
			// Tracks the handles created during the call, and the finally block releases them even
			// when conversion throws. This is why the converter must copy fields out before
			// returning.
			val manager = MemoryManager(target.runtime)
			try {
				val value = target.executeJSFunction("getState", *args.copyOf())
				val value2 = value ?: throw NullPointerException("Null or undefined value returned from non-nullable V8 function getState")
				val clazz: KClass<*> = SelectOptionViewState::class
				replaceUndefinedWithNull(value2)?.let {
					val clazz2 = clazz
					return@withContext (when (clazz2) {
						Int::class, String::class, Boolean::class -> it
						else -> {
							val clazz3 = SelectOptionViewState::class
							val name = clazz3.simpleName

							// Prefer the factory the JS object declares for its own type
							val v8Value = it as? V8Object
							// Converters are tried in order: a factory the JS object declares for
							// this type name, then the static fromV8Object, then getByRawValue
							// taking a String or a long. If none is found, an
							// IllegalArgumentException is thrown.
							val m = if (v8Value == null) null else declaredTypeFactoryMethod(v8Value, name ?: "")
							var m2 = m
							if (m2 == null) {
								try {
									m2 = SelectOptionViewState::class.java.getMethod("fromV8Object", V8Object::class.java)
								} catch (e: Exception) {
									m2 = null
								}
								if (m2 == null) {
									var types = arrayOf(String::class.java, java.lang.Long.TYPE)
									var i = 0
									while (true) {
										if (i >= types.size) {
											break
										} else {
											var type = types[i]
											try {
												m2 = SelectOptionViewState::class.java.getMethod("getByRawValue", type)
											} catch (e2: Exception) {
												m2 = null
											}
											if (m2 != null) {
												break
											} else {
												i++
											}
										}
									}
									if (m2 == null) {
										throw IllegalArgumentException("No converter for type ${SelectOptionViewState::class}")
									}
								}
							}
							m2!!.invoke(null, it)
						}
						}) as SelectOptionViewState
				}
				// Reached only when replaceUndefinedWithNull yields null, so an undefined result
				// fails like a null one.
				throw NullPointerException("Null or undefined value returned from non-nullable V8 function getState")
			} finally {
				manager.release()
			}
		}
	}

	open suspend fun select() = invokeVoidFunction("select", *arrayOf<Any?>())

	companion object {
		private const val jsClassName = "ynab_mobile_exposed.viewStateModels.SelectOptionViewStateModel"

		@JvmStatic
		fun fromV8Object(v8Object: V8Object): SelectOptionViewStateModel {
			return SelectOptionViewStateModel(v8Object)
		}
	}
}
