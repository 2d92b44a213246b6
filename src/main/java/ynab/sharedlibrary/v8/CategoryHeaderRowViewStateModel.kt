/*
 * Wraps a V8 object and fetches its state by calling its JavaScript getState function on the
 * runtime's dispatcher. The returned value is then converted into a CategoryHeaderRowViewState
 * through a static converter found by reflection.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object
import com.eclipsesource.v8.utils.MemoryManager
import java.lang.reflect.Method
import kotlin.reflect.KClass
import kotlinx.coroutines.withContext

open class CategoryHeaderRowViewStateModel protected constructor(v8Object: V8Object): ViewStateModel(v8Object) {

	companion object {

		@JvmStatic
		fun fromV8Object(v8Object: V8Object): CategoryHeaderRowViewStateModel {
			return CategoryHeaderRowViewStateModel(v8Object)
		}

		private const val jsClassName = "ynab_mobile_exposed.viewStateModels.CategoryHeaderRowViewStateModel"
	}

	override suspend fun getState(): CategoryHeaderRowViewState {
		val args = arrayOf<Any?>()
		return withContext(dispatcher(v8Object.runtime)) {
			// Handles created during the call are tracked here and released in the finally block,
			// even when the call or the conversion throws.
			val manager = MemoryManager(v8Object.runtime)
			try {
				val result = v8Object.executeJSFunction("getState", *args)
				val spreadResult = result?.let { replaceUndefinedWithNull(it) }
				// A missing or undefined result is raised as an error rather than returned, since
				// the declared return type is non-nullable.
				if (spreadResult == null) {
					throw NullPointerException("Null or undefined value returned from non-nullable V8 function getState")
				} else {
					val returnTypeClass = CategoryHeaderRowViewState::class
					// Primitive-like return types are passed through unchanged
					if (arrayOf<KClass<*>>(Int::class, String::class, Boolean::class).contains(returnTypeClass)) {
						spreadResult as CategoryHeaderRowViewState
					} else {
						val typeName = returnTypeClass.simpleName ?: ""
						// Converter lookup: declared factory, then fromV8Object, then getByRawValue
						val method: Method =
							(spreadResult as? V8Object)?.let { declaredTypeFactoryMethod(it, typeName) }
								?: try { returnTypeClass.java.getMethod("fromV8Object", V8Object::class.java) } catch(e: Exception) { null }
								?: listOf(String::class.java, Long::class.javaPrimitiveType).firstNotNullOfOrNull { rawType ->
									try { returnTypeClass.java.getMethod("getByRawValue", rawType) } catch (e: Exception) { null }
								}
								?: throw IllegalArgumentException("No converter for type ${returnTypeClass}")
						// The converter is invoked with a null receiver, so it must be static; the
						// @JvmStatic fromV8Object on the state class meets that requirement.
						method.invoke(null, spreadResult) as CategoryHeaderRowViewState
					}
				}
			} finally {
				manager.release()
			}
		}
	}
}
