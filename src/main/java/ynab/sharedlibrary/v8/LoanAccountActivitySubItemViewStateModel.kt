/*
 * Runs the JavaScript model's getState through V8 and converts its result into a
 * LoanAccountActivitySubItemViewState. The converter is tried in order: a factory the returned V8
 * object declares for the type's simple name, then a public fromV8Object(V8Object) found by
 * reflection, then a getByRawValue taking String or Long. Handles made during the call are freed
 * when it ends, whether it returns or throws.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object
import com.eclipsesource.v8.utils.MemoryManager
import kotlinx.coroutines.withContext

open class LoanAccountActivitySubItemViewStateModel protected constructor(v8Object: V8Object) : ViewStateModel(v8Object) {

    @Suppress("UNCHECKED_CAST")
    suspend override fun getState(): LoanAccountActivitySubItemViewState {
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
                val typeClass = LoanAccountActivitySubItemViewState::class.java
                if (LoanAccountActivitySubItemViewState::class in arrayOf<kotlin.reflect.KClass<*>>(Int::class, String::class, Boolean::class)) {
                    return@withContext replacedValue as LoanAccountActivitySubItemViewState
                }
                val v8ObjectClassName = LoanAccountActivitySubItemViewState::class.simpleName ?: ""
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
                            throw IllegalArgumentException("No converter for type ${LoanAccountActivitySubItemViewState::class}")
                        }
                    }
                }

                // The receiver is null because each candidate is called as a static method.
                converter.invoke(null, replacedValue) as LoanAccountActivitySubItemViewState
            } finally {
                memoryManager.release()
            }
        }
    }

    companion object {
        private const val jsClassName =
            "ynab_mobile_exposed.viewStateModels.LoanAccountActivitySubItemViewStateModel"

        @JvmStatic
        fun fromV8Object(v8Object: V8Object) = LoanAccountActivitySubItemViewStateModel(v8Object)
    }
}
