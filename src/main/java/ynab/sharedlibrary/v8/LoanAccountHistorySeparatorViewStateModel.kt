/*
 * Runs the JavaScript model's getState through V8 and converts its result into a
 * LoanAccountHistorySeparatorViewState. A factory declared by the returned V8 object is tried
 * first, then fromV8Object. The separator's companion marks fromV8Object as @JvmStatic, so
 * reflection finds it as a static method that reads identifier, type and text. Handles made during
 * the call are freed afterwards, whether it returns or throws.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object
import com.eclipsesource.v8.utils.MemoryManager
import kotlinx.coroutines.withContext

open class LoanAccountHistorySeparatorViewStateModel protected constructor(v8Object: V8Object) : ViewStateModel(v8Object) {

    @Suppress("UNCHECKED_CAST")
    suspend override fun getState(): LoanAccountHistorySeparatorViewState {
        // All V8 access in the block runs on the dispatcher taken from this object's runtime, and
        // the block's last expression is the result.
        return withContext(v8Object.runtime.dispatcher()) {
            val v8 = v8Object
            val functionName = "getState"
            val args = emptyArray<Any>()
            // Made before the JS call so that it tracks every handle created afterwards, including
            // the returned value, until release in finally.
            val memoryManager = MemoryManager(v8.runtime)
            try {
                val rawValue = v8.executeJSFunction(functionName, *args)
                    ?: throw NullPointerException("Null or undefined value returned from non-nullable V8 function $functionName")
                // Any value that replaceUndefinedWithNull maps to null is refused in the same way
                // as a null return.
                val replacedValue = replaceUndefinedWithNull(rawValue)
                        ?: throw NullPointerException("Null or undefined value returned from non-nullable V8 function $functionName")
                val typeClass = LoanAccountHistorySeparatorViewState::class.java
                if (LoanAccountHistorySeparatorViewState::class in arrayOf<kotlin.reflect.KClass<*>>(Int::class, String::class, Boolean::class)) {
                    return@withContext replacedValue as LoanAccountHistorySeparatorViewState
                }
                val v8ObjectClassName = LoanAccountHistorySeparatorViewState::class.simpleName ?: ""
                // A result that is not a V8Object gives null here and falls through to reflection.
                var converter = (replacedValue as? V8Object)?.declaredTypeFactoryMethod(v8ObjectClassName)
                if (converter == null) {
                    // try default naming convention
                    converter = try {
                        typeClass.getMethod("fromV8Object", V8Object::class.java)
                    } catch(e: Exception) {
                        null
                    }
                    if (converter == null) {
                        // if 'fromV8Object' was not present, check for static 'getByRawValue'
                        for (rawClass in listOf(String::class.java, Long::class.java)) {
                            converter = try {
                                typeClass.getMethod("getByRawValue", rawClass)
                            } catch (e: Exception) {
                                continue
                            }
                            break
                        }
                        if (converter == null) {
                            throw IllegalArgumentException("No converter for type ${LoanAccountHistorySeparatorViewState::class}")
                        }
                    }
                }

                // The receiver is null because the method is called as a static method.
                converter.invoke(null, replacedValue) as LoanAccountHistorySeparatorViewState
            } finally {
                memoryManager.release()
            }
        }
    }

    companion object {
        private const val jsClassName =
            "ynab_mobile_exposed.viewStateModels.LoanAccountHistorySeparatorViewStateModel"

        @JvmStatic
        fun fromV8Object(v8Object: V8Object) = LoanAccountHistorySeparatorViewStateModel(v8Object)
    }
}
