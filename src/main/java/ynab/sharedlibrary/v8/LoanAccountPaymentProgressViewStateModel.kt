/*
 * Wraps a JavaScript view-state model held in V8 and exposes its getState call as a suspending
 * Kotlin function. getState switches to the dispatcher taken from the object's runtime and calls
 * the JS function. It then turns the returned object into a LoanAccountPaymentProgressViewState by
 * looking up a converter, while a MemoryManager frees the V8 references created during the call.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object
import com.eclipsesource.v8.utils.MemoryManager

import kotlinx.coroutines.withContext

/**
 * The constructor is protected, so outside code gets instances through the companion's
 * fromV8Object.
 */
open class LoanAccountPaymentProgressViewStateModel protected constructor(v8Object: V8Object) : ViewStateModel(v8Object) {

    override suspend fun getState(): LoanAccountPaymentProgressViewState {
        val functionName = "getState"

        return withContext(v8Object.runtime.dispatcher()) {

            val memoryManager = MemoryManager(v8Object.runtime)
            try {
                val result = v8Object.executeJSFunction(functionName,  )
                if (result != null) {
                    val safeResult = result.replaceUndefinedWithNull()
                    if (safeResult != null) {
                        // Primitive results are returned without conversion
                        if (arrayOf<kotlin.reflect.KClass<*>>(Int::class, String::class, Boolean::class).contains(LoanAccountPaymentProgressViewState::class)) {
                            return@withContext safeResult as LoanAccountPaymentProgressViewState
                        }
                        val declaredType = LoanAccountPaymentProgressViewState::class.qualifiedName ?: ""
                        // Converters are tried in order: first a factory the returned object
                        // declares for this type name, then a static fromV8Object found by
                        // reflection, then a static getByRawValue taking a String or a primitive
                        // long. Failed reflective lookups are swallowed so that the next one is
                        // tried.
                        var converter = (safeResult as? V8Object)?.declaredTypeFactoryMethod(declaredType)
                        if (converter == null) {
                            try {
                                // The companion's @JvmStatic fromV8Object is compiled as a static
                                // method on LoanAccountPaymentProgressViewState, so getMethod
                                // finds it and invoke(null, ...) needs no receiver.
                                converter = LoanAccountPaymentProgressViewState::class.java.getMethod("fromV8Object", V8Object::class.java)
                            } catch (e: Exception) {}
                            if (converter == null) {
                                val intParamNames = listOf(String::class.java, Long::class.javaPrimitiveType!!)
                                for (pName in intParamNames) {
                                    try {
                                        converter = LoanAccountPaymentProgressViewState::class.java.getMethod("getByRawValue", pName)
                                        break
                                    } catch (e: Exception) {}
                                }
                            }
                        }

                        if (converter != null) {
                            return@withContext converter.invoke(null, safeResult) as LoanAccountPaymentProgressViewState
                        }
                        throw IllegalArgumentException("No converter for type ${LoanAccountPaymentProgressViewState::class}")
                    }
                }
                // Reached when the JS call returns null, or a value that replaceUndefinedWithNull
                // turns into null; the declared return type is non-nullable, so this is an error
                // rather than a null result.
                throw NullPointerException("Null or undefined value returned from non-nullable V8 function $functionName")
            } finally {
                // Runs on success and on every throw path, so references created while the manager
                // was active are released once conversion has finished or failed.
                memoryManager.release()
            }
        }
    }

    companion object {
        private const val jsClassName = "ynab_mobile_exposed.viewStateModels.LoanAccountPaymentProgressViewStateModel"

        @JvmStatic
        fun fromV8Object(v8Object: V8Object): LoanAccountPaymentProgressViewStateModel {
            return LoanAccountPaymentProgressViewStateModel(v8Object)
        }
    }
}
