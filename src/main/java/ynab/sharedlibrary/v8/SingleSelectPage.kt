/*
 * Creates a JavaScript SingleSelectPage object in a V8 runtime and reads its page data back into
 * Kotlin. createInstance passes the runtime's default entity manager as the constructor argument.
 * getPageData calls the JS getPageData on the runtime's dispatcher and converts the result through
 * a reflective chain: a factory from the declared type, then a static fromV8Object, then
 * getByRawValue.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object
import com.eclipsesource.v8.utils.MemoryManager
import kotlinx.coroutines.withContext
import java.lang.reflect.Method

open class SingleSelectPage protected constructor (v8: V8, vararg args: Any?) : V8SharedLibraryLiveNewableObject(v8, jsClassName, *args) {
	companion object {
		private const val jsClassName = "ynab_mobile_exposed.baseViewModelsCategorySetWizard.SingleSelectPage"

	fun createInstance(v8: V8): SingleSelectPage {
			val cl = CleanupList()
			val v8Object = V8SharedLibraryOpaqueObjectFactory.defaultEntityManager(v8)
			cl.add(v8Object)
			val page = SingleSelectPage(v8, v8Object)
			// The entity-manager handle registered in cl is released once the constructor has
			// returned.
			cl.release()
			return page
		}

	}

		open
	suspend fun getPageData(): SingleSelectPageData {
		val thiz = v8Object
		val args = arrayOf<Any?>()

		val functionName = "getPageData"
		return withContext(thiz.runtime.dispatcher()) {
			val memoryManager = MemoryManager(thiz.runtime)
			try {
				thiz.executeJSFunction(functionName, *args).run {
					// A JS null or undefined result ends the call with a NullPointerException that
					// names the function, because SingleSelectPageData is non-nullable.
					val rawResult = this?.let { replaceUndefinedWithNull(it) }
							?: throw NullPointerException("Null or undefined value returned from non-nullable V8 function $functionName")
					// Primitive result types need no conversion
					when(SingleSelectPageData::class) {
						Int::class, String::class, Boolean::class -> return@withContext rawResult as SingleSelectPageData
					}
					var converter: Method? = null
					val v8ObjectClass = SingleSelectPageData::class.simpleName ?: ""
					if (rawResult is V8Object) {
						converter = declaredTypeFactoryMethod(rawResult, v8ObjectClass)
					}
					// Fall back to a static factory, then to a raw-value lookup
					if (converter == null) {
						try {
							converter = SingleSelectPageData::class.java.getMethod("fromV8Object", V8Object::class.java)
						} catch (_: Exception) {
							// Only getByRawValue(String) and getByRawValue(long) are looked up,
							// and if neither exists, the IllegalArgumentException below is thrown.
							for (type in arrayOf(String::class.java, java.lang.Long.TYPE)) {
								try {
									converter = SingleSelectPageData::class.java.getMethod("getByRawValue", type)
									break
								} catch (_: Exception) {
									// try the next raw value type
								}
							}
							if (converter == null) {
								throw IllegalArgumentException("No converter for type ${SingleSelectPageData::class}")
							}
						}
					}
					return@withContext converter.invoke(null, rawResult) as SingleSelectPageData
				}
			} finally {
				// This runs even when the call or the conversion throws, freeing the V8 handles
				// the MemoryManager tracked during this call.
				memoryManager.release()
			}
		}
	}


}
