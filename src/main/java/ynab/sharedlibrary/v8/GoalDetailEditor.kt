/*
 * Wraps a JavaScript goal editor object held in a J2V8 runtime and exposes it to Kotlin as
 * properties and suspend functions. Properties read fields from the wrapped object on each access.
 * The methods shown in full run on the dispatcher for the object's runtime, call a JS function by
 * name and turn the result into a Kotlin wrapper. They look up a converter from
 * declaredTypeFactoryMethod first, then from a static fromV8Object or getByRawValue found by
 * reflection. A null or undefined result from a non-nullable function raises NullPointerException.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Object
import com.eclipsesource.v8.utils.MemoryManager
import java.lang.reflect.Method
import kotlinx.coroutines.withContext

/**
 * The constructor is protected, so outside code gets instances through fromV8Object or a subclass;
 * every member reads through the inherited v8Object.
 */
open class GoalDetailEditor protected constructor(v8Object: V8Object) :
    V8SharedLibraryLiveAttachedObject(v8Object) {

    companion object {
        private const val jsClassName: String = "ynab_mobile_exposed.viewStateModels.GoalDetailEditor"

        @JvmStatic
        fun fromV8Object(v8Object: V8Object): GoalDetailEditor {
            return GoalDetailEditor(v8Object)
        }
    }

    /**
     * Builds a new GoalTypeSelector wrapper on every read; nothing is cached, so two reads give
     * two distinct wrapper objects.
     */
    open val goalTypeSelector: GoalTypeSelector
        get() = GoalTypeSelector.fromV8Object(v8Object.getObject("goalTypeSelector"))

    open val hasGoal: Boolean
        get() = v8Object.getBoolean("hasGoal")

    /**
     * Delegates to the inherited helper that calls the named JS function and converts its result
     * to a ValidationErrorCollection.
     */
    open suspend fun deleteGoal(): ValidationErrorCollection {
        return invokeValidationErrorCollectionFunction("deleteGoal")
    }

    open suspend fun getEditorViewState(): GoalDetailEditorViewState {
        val v8Obj = v8Object
        val os = arrayOf<Any?>()
        val functionName = "getEditorViewState"
        // The JS call below runs inside withContext on this runtime's dispatcher, because J2V8
        // runtimes must be used from the thread that holds their locker.
        val context = dispatcher(v8Obj.runtime)
        return withContext(context) {
            // Handles created in the runtime after this point are released together in the finally
            // block, even when conversion or the lookups below throw.
            val memoryManager = MemoryManager(v8Obj.runtime)
            try {
                val result = v8Obj.executeJSFunction(functionName, *os)
                val returnValue = result
                // Undefined is mapped to null here, so both end in the NullPointerException at the
                // end of the let.
                val returnObject = if (returnValue != null) {
                    replaceUndefinedWithNull(returnValue)
                } else {
                    null
                }
                returnObject?.let {
                    val tClass = GoalDetailEditorViewState::class
                    // Int, String and Boolean results would be cast directly; any other declared
                    // type goes through the converter lookup below.
                    return@withContext if (arrayOf<kotlin.reflect.KClass<*>>(Int::class, String::class, Boolean::class).contains(tClass)) {
                        it as GoalDetailEditorViewState
                    } else {
                        // qualifiedName is null for local or anonymous classes, in which case an
                        // empty name is passed to declaredTypeFactoryMethod.
                        val declaredType = GoalDetailEditorViewState::class.qualifiedName ?: ""
                        ((returnObject as? V8Object)?.let {
                            declaredTypeFactoryMethod(it, declaredType)
                        } ?: run {
                            // Attempt to find a reflection method, or try to
                            // find a create method using the standard
                            // "factory" constructor name.
                            var foundMethod: Method? = null
                            try {
                                // getMethod throws NoSuchMethodException when no public static
                                // fromV8Object(V8Object) exists, which leaves foundMethod null.
                                foundMethod = GoalDetailEditorViewState::class.java.getMethod("fromV8Object", V8Object::class.java)
                            } catch (ex: Exception) {
                                // No need to do anything, we'll just continue to try and find another create method
                            }

                            if (foundMethod == null) {
                                // String is tried before primitive long and the first match wins,
                                // so a type with both overloads is converted from a string.
                                for (rawType in listOf(String::class.java, Long::class.javaPrimitiveType)) {
                                    try {
                                        foundMethod = GoalDetailEditorViewState::class.java.getMethod("getByRawValue", rawType)
                                        break
                                    } catch (ex: Exception) {
                                        // No need to do anything, we'll just continue to iterate in order to try and find another raw type to match
                                    }
                                }

                                if (foundMethod == null) {
                                    throw IllegalArgumentException("No converter for type ${tClass}")
                                }
                            }

                            // The chosen Method is invoked with a null receiver, so it must be
                            // static.
                            foundMethod
                        }).invoke(null, returnObject) as GoalDetailEditorViewState
                    }
                } ?: throw NullPointerException("Null or undefined value returned from non-nullable V8 function $functionName")
            } finally {
                memoryManager.release()
            }
        }
    }

    /**
     * Unlike the other getters, a null or undefined JS result gives null here rather than an
     * exception; a result that is not a V8Object fails the cast with ClassCastException.
     */
    open suspend fun getViewStateModelForIdentifier(identifier: String): ViewStateModel? {
        val v8Obj = v8Object
        val os = arrayOf<Any?>(identifier)
        val functionName = "getViewStateModelForIdentifier"
        val context = dispatcher(v8Obj.runtime)
        return withContext(context) {
            val result: V8Object? = v8Obj.executeJSFunction(functionName, *os) as V8Object?
            result?.let {
                val returnObject = replaceUndefinedWithNull(it)
                returnObject?.let {
                    // Only declaredTypeFactoryMethod and fromV8Object are tried; getByRawValue is
                    // not considered for this type.
                    val declaredType = ViewStateModel::class.qualifiedName ?: ""
                    (declaredTypeFactoryMethod(it, declaredType) ?: run {
                        // Attempt to find a create method using the standard
                        // "factory" constructor name.
                        var foundMethod: Method? = null
                        try {
                            foundMethod = ViewStateModel::class.java.getMethod("fromV8Object", V8Object::class.java)
                        } catch (ex: Exception) {
                            // No need to do anything, a missing converter is reported below
                        }

                        if (foundMethod == null) {
                            throw IllegalArgumentException("No converter for type ${ViewStateModel::class}")
                        }

                        foundMethod
                    }).invoke(null, it) as ViewStateModel?
                }
            }
        }
    }

    /**
     * Follows the same lookup order as getViewStateModelForIdentifier but throws on a null or
     * undefined result and does not release handles through a MemoryManager.
     */
    open suspend fun getViewStateModelsAsStructuredList(): ViewStateModelStructuredList {
        val v8Obj = v8Object
        val os = arrayOf<Any?>()
        val functionName = "getViewStateModelsAsStructuredList"
        val context = dispatcher(v8Obj.runtime)
        return withContext(context) {
            val result: V8Object? = v8Obj.executeJSFunction(functionName, *os) as V8Object?
            val returnValue = result
            val returnObject = if (returnValue != null) {
                replaceUndefinedWithNull(returnValue)
            } else {
                null
            }
            returnObject?.let {
                val declaredType = ViewStateModelStructuredList::class.qualifiedName ?: ""
                ((returnObject as? V8Object)?.let {
                    declaredTypeFactoryMethod(it, declaredType)
                } ?: run {
                    // Attempt to find a create method using the standard
                    // "factory" constructor name.
                    var foundMethod: Method? = null
                    try {
                        foundMethod = ViewStateModelStructuredList::class.java.getMethod("fromV8Object", V8Object::class.java)
                    } catch (ex: Exception) {
                        // No need to do anything, a missing converter is reported below
                    }

                    if (foundMethod == null) {
                        throw IllegalArgumentException("No converter for type ${ViewStateModelStructuredList::class}")
                    }

                    foundMethod
                }).invoke(null, returnObject) as ViewStateModelStructuredList
            } ?: throw NullPointerException("Null or undefined value returned from non-nullable V8 function $functionName")
        }
    }

    open suspend fun getViewStates(): List<ViewState> {
        val v8Obj = v8
        val os = arrayOf<Any?>()
        val functionName = "getViewStates"
        // This method passes the runtime itself to dispatcher instead of reading it from
        // v8Object.runtime.
        val context = dispatcher(v8Obj)
        return withContext(context) {
            val v8 = this@GoalDetailEditor.v8
            // Wait for critical tasks before calling into JS
            V8SharedLibrary.waitForCriticalTasks()
            // Despite its name, this holds the V8Array of arguments; it is closed right after the
            // call because the JS function no longer needs it.
            val memoryManager = V8Utils.toV8Array(v8, os.asList())
            val result: V8Array = v8Object.executeArrayFunction(functionName, memoryManager)
            memoryManager.close()
            val returnObject = result

            try {
                ViewState::class.java.getMethod("fromV8Object", V8Object::class.java)
            } catch (ex: Exception) {
                // The lookup result is not needed; ListConverters does the conversion
            }

            // ListConverters builds the Kotlin list from the array, and the array is closed only
            // after that conversion has returned.
            ListConverters.viewState(returnObject).also {
                returnObject.close()
            }
        }
    }

    /**
     * Like deleteGoal, returns the validation errors produced by the JS save function through the
     * shared helper.
     */
    open suspend fun save(): ValidationErrorCollection {
        return invokeValidationErrorCollectionFunction("save")
    }
}
