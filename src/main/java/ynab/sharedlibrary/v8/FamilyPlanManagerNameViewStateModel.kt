/*
 * Wraps a JavaScript view-state model object that lives in a V8 runtime. getState calls the JS
 * getState on the runtime's dispatcher, turns the result into a FamilyPlanManagerNameViewState
 * through a reflected static factory, and releases the V8 handles it created. submit waits for
 * critical tasks, then calls JS submit through suspendFromJs with a converter for
 * ValidationErrorCollection.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object
import com.eclipsesource.v8.utils.MemoryManager
import kotlinx.coroutines.withContext
import java.lang.reflect.Method

public open class FamilyPlanManagerNameViewStateModel protected constructor(
  v8Object: V8Object
) : ViewStateModel(v8Object) {
  public companion object {
    @JvmStatic
    public fun fromV8Object(v8Object: V8Object): FamilyPlanManagerNameViewStateModel =
        FamilyPlanManagerNameViewStateModel(v8Object)

    private val jsClassName = "ynab_mobile_exposed.viewStateModels.FamilyPlanManagerNameViewStateModel"
  }

  override suspend fun getState(): FamilyPlanManagerNameViewState {
    val functionName = "getState"
    val localV8Object = v8Object
    val args: Array<Any?> = arrayOf()

    // J2V8 objects may only be used on the thread that holds the runtime's lock, so the call
    // switches to that runtime's dispatcher.
    return withContext(localV8Object.runtime.dispatcher()) {
      // Tracks V8 handles created from here on; the finally block releases them even when
      // conversion throws.
      val memoryScope = MemoryManager(localV8Object.runtime)
      try {
        // An undefined result becomes null, so both null and undefined fall through to the
        // NullPointerException.
        localV8Object.executeJSFunction(functionName, *args)?.let{ result -> replaceUndefinedWithNull(result) }?.let{ resultV8Value ->
          if (arrayOf<kotlin.reflect.KClass<*>>(Int::class, String::class, Boolean::class).contains(FamilyPlanManagerNameViewState::class)) {
            resultV8Value as FamilyPlanManagerNameViewState
          } else {
            val typeName = FamilyPlanManagerNameViewState::class.qualifiedName ?: ""
            // Try the JS object's declared type first, then fromV8Object, then a getByRawValue lookup
            val factory: Method = (resultV8Value as? V8Object)?.declaredTypeFactoryMethod(typeName)
                ?: try { FamilyPlanManagerNameViewState::class.java.getMethod("fromV8Object", V8Object::class.java) } catch (e: Exception) { null }
                ?: listOf(String::class.java, Long::class.java).firstNotNullOfOrNull { rawType ->
                  try { FamilyPlanManagerNameViewState::class.java.getMethod("getByRawValue", rawType) } catch (e: Exception) { null }
                }
                ?: throw IllegalArgumentException("No converter for type ${FamilyPlanManagerNameViewState::class}")
            // Null receiver: each candidate factory is called as a static method.
            factory.invoke(null, resultV8Value) as FamilyPlanManagerNameViewState
          }
        } ?: throw NullPointerException("Null or undefined value returned from non-nullable V8 function ${functionName}")
      } finally {
        memoryScope.release()
      }
    }
  }

  @Suppress("UNCHECKED_CAST")
  public open suspend fun submit(): ValidationErrorCollection {
    val functionName = "submit"
    val args: Array<Any?> = arrayOf()

    return withContext(v8.dispatcher()) {
      V8SharedLibrary.waitForCriticalTasks()
      val argsArray = toV8Args(args)
      // ValidationErrorCollection is used unless that class is a ViewState subtype, in which case
      // the shared view-state converter is used.
      val converter = if (ViewState::class.java.isAssignableFrom(ValidationErrorCollection::class.java)) converters.viewState as ReturnConverter<ValidationErrorCollection> else converters.validationErrorCollectionReturnConverter as ReturnConverter<ValidationErrorCollection>
      val result = v8Object.suspendFromJs(functionName, converter, *argsArray)
      closeArrays(argsArray)
      result
    }

  }
}
