/*
 * Exposes a JavaScript alert view-state model held in a V8 runtime through Kotlin suspend
 * functions. getState calls the JS getState on the runtime's dispatcher and converts the result
 * into an AlertViewState by reflection. buttonPressed and dismiss only forward calls to the JS
 * object and return nothing.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object
import com.eclipsesource.v8.utils.MemoryManager
import java.lang.reflect.Method
import kotlin.reflect.KClass
import kotlinx.coroutines.withContext

open class AlertViewStateModel protected constructor(v8Object: V8Object) : ViewStateModel(v8Object) {

    companion object {
        private const val jsClassName = "ynab_mobile_exposed.viewStateModels.AlertViewStateModel"

        @JvmStatic
        fun fromV8Object(v8Object: V8Object): AlertViewStateModel {
            return AlertViewStateModel(v8Object)
        }
    }

    override suspend fun getState(): AlertViewState {
        val target = v8Object
        val functionName = "getState"
        val args = arrayOf<Any?>()
        // Runs the JS call on the runtime's dispatcher and converts the returned value.
        return withContext(target.runtime.dispatcher()) {
            // Any V8 handle made after this point, including the JS result, is released in
            // finally, on success or failure.
            val manager = MemoryManager(target.runtime)
            try {
                // Null or undefined from JS throws NullPointerException, because the declared
                // return type is non-nullable.
                val value = target.executeJSFunction(functionName, *args)?.replaceUndefinedWithNull()
                    ?: throw NullPointerException("Null or undefined value returned from non-nullable V8 function $functionName")
                if (arrayOf<KClass<*>>(Int::class, String::class, Boolean::class).contains(AlertViewState::class)) {
                    return@withContext value as AlertViewState
                }
                val typeName = AlertViewState::class.simpleName ?: ""
                // Uses the first non-null of: declaredTypeFactoryMethod for a V8Object result,
                // static fromV8Object(V8Object), getByRawValue(String), getByRawValue(Long). If
                // none is found, the call throws IllegalArgumentException.
                val method: Method = (value as? V8Object)?.declaredTypeFactoryMethod(typeName)
                    ?: try {
                        AlertViewState::class.java.getMethod("fromV8Object", V8Object::class.java)
                    } catch (e: Exception) {
                        null
                    }
                    ?: listOf(String::class.java, Long::class.java).firstNotNullOfOrNull { parameterType ->
                        try {
                            AlertViewState::class.java.getMethod("getByRawValue", parameterType)
                        } catch (e: Exception) {
                            null
                        }
                    }
                    ?: throw IllegalArgumentException("No converter for type ${AlertViewState::class}")
                method.invoke(null, value) as AlertViewState
            } finally {
                manager.release()
            }
        }
    }

    open suspend fun buttonPressed(buttonIdentifier: String) {
        invokeVoidFunction("buttonPressed", buttonIdentifier)
    }

    open suspend fun dismiss() {
        invokeVoidFunction("dismiss")
    }
}
