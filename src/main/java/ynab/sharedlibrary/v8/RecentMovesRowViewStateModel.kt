/*
 * Wraps a JavaScript row model in V8 and fetches its current state. getState calls the JavaScript
 * getState function on the runtime's dispatcher and rejects a null or undefined result. It then
 * turns the returned value into a RecentMovesRowViewState through the first converter it finds.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object
import com.eclipsesource.v8.utils.MemoryManager
import kotlinx.coroutines.withContext

open class RecentMovesRowViewStateModel  protected constructor (
  v8Object: V8Object
) : RecentMovesRowBaseViewStateModel(v8Object) {
  companion object {
    private const val jsClassName = "ynab_mobile_exposed.viewStateModels.RecentMovesRowViewStateModel"

    @JvmStatic
    fun fromV8Object(v8Object: V8Object): RecentMovesRowViewStateModel = RecentMovesRowViewStateModel(v8Object)
  }

  override suspend fun getState(): RecentMovesRowViewState {
    val args = arrayOf<Any?>()

    return withContext(v8Object.runtime.dispatcher()) {
      // The MemoryManager is released in the finally block, so any V8 handles it tracks during the
      // call are freed even when the call or the conversion throws.
      val memoryManager = MemoryManager(v8Object.runtime)
      try {
        val result = v8Object.executeJSFunction(
            "getState",
            *(args)
        )

        // A null result, or one that is still null after undefined is replaced, stops here with a
        // NullPointerException.
        val nullFreeType = result?.replaceUndefinedWithNull()
            ?: throw NullPointerException("Null or undefined value returned from non-nullable V8 function getState")
        if (arrayOf<kotlin.reflect.KClass<*>>(Int::class, String::class, Boolean::class).contains(RecentMovesRowViewState::class)) {
          return@withContext nullFreeType as RecentMovesRowViewState
        }
        val className = RecentMovesRowViewState::class.qualifiedName ?: ""
        // Prefer the JS-declared factory, then fromV8Object, then a raw-value lookup
        val converter = (nullFreeType as? V8Object)?.declaredTypeFactoryMethod(className)
            ?: try {
              // @JvmStatic on the companion's fromV8Object puts a static fromV8Object on this
              // class, which this reflective lookup can find.
              RecentMovesRowViewState::class.java.getMethod("fromV8Object", V8Object::class.java)
            } catch (e: Exception) { null }
            ?: listOf(String::class.java, Long::class.javaPrimitiveType).firstNotNullOfOrNull { paramClass ->
              try {
                RecentMovesRowViewState::class.java.getMethod("getByRawValue", paramClass)
              } catch (e: Exception) { null }
            }
            ?: throw java.lang.IllegalArgumentException("No converter for type ${RecentMovesRowViewState::class}")

        // The receiver is null because each converter is invoked as a static method.
        converter.invoke(null, nullFreeType) as RecentMovesRowViewState
      } finally {
        memoryManager.release()
      }
    }
  }
}
