/*
 * Exposes a JS view-state model held in a V8 runtime as a Kotlin
 * RecentMovesGroupDetailRowViewState. getState runs on the runtime's dispatcher, calls the JS
 * getState function, then finds a static converter by reflection and invokes it on the result.
 * Instances come only from the companion's fromV8Object, because the constructor is protected.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object
import com.eclipsesource.v8.utils.MemoryManager
import java.lang.reflect.Method
import kotlinx.coroutines.withContext

open class RecentMovesGroupDetailRowViewStateModel protected constructor(
    v8Object: V8Object
) :
    ViewStateModel(v8Object) {
    override suspend fun getState(): RecentMovesGroupDetailRowViewState =
        withContext(v8Object.runtime.dispatcher()) {
            // The manager tracks V8 handles created after this point, and the finally block
            // releases them whether conversion succeeds or throws.
            val memoryManager = MemoryManager(v8Object.runtime)
            try {
                // Undefined is mapped to null first, so both a null and an undefined JS result
                // reach the throw.
                val v8Result = v8Object.executeJSFunction("getState")?.replaceUndefinedWithNull()
                    ?: throw NullPointerException("Null or undefined value returned from non-nullable V8 function getState")
                val jniType = RecentMovesGroupDetailRowViewState::class
                // Only primitive targets are returned by a plain cast, without a converter.
                if (arrayOf<kotlin.reflect.KClass<*>>(Int::class, String::class, Boolean::class).contains(jniType)) {
                    return@withContext v8Result as RecentMovesGroupDetailRowViewState
                }
                // qualifiedName is null for local or anonymous classes, and then an empty name is
                // passed to the declared-type lookup.
                val preferredClassName = jniType.qualifiedName ?: ""
                // Converter lookup order: declared JS type, fromV8Object, then getByRawValue
                val method: Method = (v8Result as? V8Object)?.declaredTypeFactoryMethod(preferredClassName)
                    ?: try {
                        RecentMovesGroupDetailRowViewState::class.java.getMethod(
                            "fromV8Object", V8Object::class.java
                        )
                    } catch (e: Exception) {
                        null
                    }
                    ?: run {
                        // Tries a String overload before a Long one, and returns the first that
                        // exists.
                        for (targetType in listOf(String::class.java, Long::class.java)) {
                            try {
                                return@run RecentMovesGroupDetailRowViewState::class.java.getMethod(
                                    "getByRawValue", targetType
                                )
                            } catch (e: Exception) {
                            }
                        }
                        // Thrown only when the declared-type, fromV8Object and both getByRawValue
                        // lookups all fail.
                        throw IllegalArgumentException("No converter for type $jniType")
                    }
                // The receiver is null, so the converter found above must be a static method.
                return@withContext method.invoke(null, v8Result) as RecentMovesGroupDetailRowViewState
            } finally {
                memoryManager.release()
            }
        }

    companion object {
        private const val jsClassName =
            "ynab_mobile_exposed.viewStateModels.RecentMovesGroupDetailRowViewStateModel"

        @JvmStatic
        fun fromV8Object(v8Object: V8Object) =
            RecentMovesGroupDetailRowViewStateModel(v8Object)
    }

}
