/*
 * Wraps a JavaScript view-state object held in a V8 runtime and exposes its methods to Kotlin as
 * suspend functions. Every call runs on the runtime's dispatcher from dispatcher(v8). getStarted
 * and sendVerificationEmail wait for critical tasks, convert arguments, and hand the call to
 * suspendFromJs with a void converter. getState calls the JS function directly and builds a
 * FamilyWelcomeViewState from the result through a reflective factory lookup, releasing V8 handles
 * afterwards.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object
import com.eclipsesource.v8.utils.MemoryManager
import java.lang.reflect.Method
import kotlinx.coroutines.withContext

@Suppress("WeakerAccess", "SpellCheckingInspection")
public open class FamilyWelcomeViewStateModel protected constructor (v8Object: V8Object): ViewStateModel(v8Object) {

    /**
     * Each access reads the JS property again and builds a new wrapper, so nothing is cached
     * between reads.
     */
    public open val errorAlertCardViewStateModel: AlertCardViewStateModel get() =
        AlertCardViewStateModel.fromV8Object(v8Object.getObject("errorAlertCardViewStateModel"))


    @SuppressWarnings("WeakerAccess")
    public open suspend fun getStarted() {
        val jsFunctionName = "getStarted"
        val v8Args = arrayOf<Any?>()
        val __result = withContext(dispatcher(v8)) {
            // Blocks this call until V8SharedLibrary's critical tasks have finished, before
            // anything touches the JS object.
            V8SharedLibrary.waitForCriticalTasks()
            val args = toV8Args(v8Args)
            @Suppress("UNCHECKED_CAST")
            val __result = suspendFromJs(v8Object, jsFunctionName, converters.voidConverter as ReturnConverter<Unit>, *args)
            // Runs only after suspendFromJs returns.
            closeArrays(args)
            return@withContext __result
        }
        return __result
    }


    override suspend fun getState(): FamilyWelcomeViewState {
        val v8 = v8Object.runtime
        val jsFunctionName = "getState"
        val v8Args = arrayOf<Any?>()
        val __result = withContext(dispatcher(v8)) {
            @Suppress("VARIABLE_IN_SINGLETON_WITHOUT_THREAD_LOCAL")
            val memoryManager = MemoryManager(v8Object.runtime)
            try {
                val __result = v8Object.executeJSFunction(jsFunctionName, *v8Args)
                    ?.replaceUndefinedWithNull()
                    ?.let { v8ReturnValue ->
                        if (arrayOf<kotlin.reflect.KClass<*>>(Int::class, String::class, Boolean::class).contains(FamilyWelcomeViewState::class)) {
                            v8ReturnValue as FamilyWelcomeViewState
                        } else {
                            // qualifiedName is null for local or anonymous classes, so the empty
                            // string is passed on instead.
                            val typeName = FamilyWelcomeViewState::class.qualifiedName ?: ""
                            // Factory lookup order: the JS object's declared type, then fromV8Object, then getByRawValue
                            val factory: Method = (v8ReturnValue as? V8Object)?.declaredTypeFactoryMethod(typeName)
                                ?: try {
                                    // getMethod throws when the method is absent; the catch turns
                                    // that into null so the next lookup is tried.
                                    FamilyWelcomeViewState::class.java.getMethod("fromV8Object", V8Object::class.java)
                                } catch (e: Exception) {
                                    null
                                }
                                ?: listOf(String::class.java, Long::class.java).firstNotNullOfOrNull { rawType ->
                                    try {
                                        // String is tried before Long, so a String overload wins
                                        // when both exist.
                                        FamilyWelcomeViewState::class.java.getMethod("getByRawValue", rawType)
                                    } catch (e: Exception) {
                                        null
                                    }
                                }
                                ?: throw IllegalArgumentException("No converter for type ${FamilyWelcomeViewState::class}")
                            // invoke with a null receiver works only for a static method; an
                            // instance method here throws at runtime.
                            factory.invoke(null, v8ReturnValue) as FamilyWelcomeViewState
                        }
                    }
                // Reached when JS returns null or undefined, because undefined was mapped to null
                // above.
                if (__result != null) __result else throw NullPointerException("Null or undefined value returned from non-nullable V8 function $jsFunctionName")
            } finally {
                memoryManager.release()
            }
        }
        return __result
    }


    @SuppressWarnings("WeakerAccess")
    public open suspend fun sendVerificationEmail() {
        val jsFunctionName = "sendVerificationEmail"
        val v8Args = arrayOf<Any?>()
        val __result = withContext(dispatcher(v8)) {
            V8SharedLibrary.waitForCriticalTasks()
            val args = toV8Args(v8Args)
            @Suppress("UNCHECKED_CAST")
            val __result = suspendFromJs(v8Object, jsFunctionName, converters.voidConverter as ReturnConverter<Unit>, *args)
            closeArrays(args)
            return@withContext __result
        }
        return __result
    }

    public companion object {
        private const val jsClassName = "ynab_mobile_exposed.viewStateModels.FamilyWelcomeViewStateModel"

        @JvmStatic
        public fun fromV8Object(v8Object: V8Object): FamilyWelcomeViewStateModel = FamilyWelcomeViewStateModel(v8Object)
    }
}
