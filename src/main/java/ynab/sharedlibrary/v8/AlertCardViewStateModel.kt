/*
 * Exposes a JavaScript alert-card view-state model held in a V8 runtime as Kotlin suspend
 * functions. getState runs the JS getState on the runtime's dispatcher and turns the result into
 * an AlertCardViewState through a static converter found by reflection. buttonPressed only
 * forwards an identifier to the JS side.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object
import com.eclipsesource.v8.utils.MemoryManager
import java.lang.reflect.Method
import kotlin.reflect.KClass
import kotlinx.coroutines.withContext

open class AlertCardViewStateModel protected constructor(v8Object: V8Object) : ViewStateModel(v8Object) {

    companion object {
        private const val jsClassName = "ynab_mobile_exposed.viewStateModels.AlertCardViewStateModel"

        @JvmStatic
        fun fromV8Object(v8Object: V8Object): AlertCardViewStateModel {
            return AlertCardViewStateModel(v8Object)
        }
    }

    override suspend fun getState(): AlertCardViewState {
        val target = v8Object
        val functionName = "getState"
        val args = arrayOf<Any?>()
        // Runs the JS call on the runtime's dispatcher and converts the returned value.
        return withContext(target.runtime.dispatcher()) {
            // Tracks the V8 handles created from here on, so the JS result is released in the
            // finally block even when conversion throws.
            val manager = MemoryManager(target.runtime)
            try {
                val value = target.executeJSFunction(functionName, *args)?.replaceUndefinedWithNull()
                    ?: throw NullPointerException("Null or undefined value returned from non-nullable V8 function $functionName")
                if (arrayOf<KClass<*>>(Int::class, String::class, Boolean::class).contains(AlertCardViewState::class)) {
                    return@withContext value as AlertCardViewState
                }
                val typeName = AlertCardViewState::class.simpleName ?: ""
                // Tried in order: declaredTypeFactoryMethod on a V8Object result, static
                // fromV8Object(V8Object), then getByRawValue taking String, then Long. The first
                // non-null one wins, and if none is found the call throws
                // IllegalArgumentException.
                val method: Method = (value as? V8Object)?.declaredTypeFactoryMethod(typeName)
                    ?: try {
                        AlertCardViewState::class.java.getMethod("fromV8Object", V8Object::class.java)
                    } catch (e: Exception) {
                        null
                    }
                    ?: listOf(String::class.java, Long::class.java).firstNotNullOfOrNull { parameterType ->
                        try {
                            AlertCardViewState::class.java.getMethod("getByRawValue", parameterType)
                        } catch (e: Exception) {
                            null
                        }
                    }
                    ?: throw IllegalArgumentException("No converter for type ${AlertCardViewState::class}")
                // Conversion must finish here, before release frees the V8 value it reads.
                method.invoke(null, value) as AlertCardViewState
            } finally {
                manager.release()
            }
        }
    }

    open suspend fun buttonPressed(buttonIdentifier: String) {
        invokeVoidFunction("buttonPressed", buttonIdentifier)
    }
}
