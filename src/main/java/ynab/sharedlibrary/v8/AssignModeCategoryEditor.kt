/*
 * Wraps a JavaScript assign-mode category editor object living in a J2V8 runtime and exposes its
 * functions as suspend Kotlin calls. Each call switches to the runtime's own dispatcher and runs
 * the named JS function on the wrapped object. Non-nullable calls turn a null or undefined result
 * into a NullPointerException. Object results become Kotlin types by trying, in order, a factory
 * declared on the result, a static fromV8Object, and for some types a static getByRawValue. Simple
 * calls defer to helpers inherited from V8SharedLibraryLiveAttachedObject, and instances come only
 * from the companion's fromV8Object because the constructor is protected.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object
import com.eclipsesource.v8.utils.MemoryManager
import kotlinx.coroutines.withContext

open class AssignModeCategoryEditor protected constructor(v8Object: V8Object) : V8SharedLibraryLiveAttachedObject(v8Object) {
    /**
     * Delegates to the inherited helper, which runs the JS cancel function and returns the
     * resulting ValidationErrorCollection.
     */
    open suspend fun cancel(): ValidationErrorCollection {
        return invokeValidationErrorCollectionFunction(
            functionName = "cancel"
        )
    }

    open suspend fun getAccessoryBar(): AssignModeAccessoryBarViewStateModel {
        val target = v8Object
        val functionName = "getAccessoryBar"
        val args = arrayOf<Any?>()
        // All V8 access happens inside this context, on the dispatcher tied to the runtime,
        // because a J2V8 runtime must be used from the thread that holds its lock.
        return withContext(target.runtime.dispatcher()) {
            // replaceUndefinedWithNull maps a JS undefined to null, so an undefined result reaches
            // the elvis and throws just as null does.
            val result = (target.executeJSFunction(functionName, *args) as V8Object?)?.replaceUndefinedWithNull()
                ?: throw NullPointerException("Null or undefined value returned from non-nullable V8 function $functionName")
            // A factory declared on the result object wins. Otherwise the static fromV8Object is
            // looked up by reflection, where getMethod's NoSuchMethodException becomes null so the
            // chain can fall through to the final IllegalArgumentException.
            val method = result.declaredTypeFactoryMethod(AssignModeAccessoryBarViewStateModel::class.simpleName ?: "")
                ?: try {
                    AssignModeAccessoryBarViewStateModel::class.java.getMethod("fromV8Object", V8Object::class.java)
                } catch (e: Exception) {
                    null
                }
                ?: throw IllegalArgumentException("No converter for type ${AssignModeAccessoryBarViewStateModel::class}")
            // The receiver is null because every candidate converter is expected to be a static
            // method.
            method.invoke(null, result) as AssignModeAccessoryBarViewStateModel
        }
    }

    open suspend fun getAccessoryBarState(): AssignModeAccessoryBarViewState {
        val target = v8Object
        val functionName = "getAccessoryBarState"
        val args = arrayOf<Any?>()
        return withContext(target.runtime.dispatcher()) {
            // The MemoryManager tracks V8 handles created after this point and frees them in the
            // finally block, whether conversion succeeds or throws. The converted value must
            // therefore not keep references to those handles.
            val memoryManager = MemoryManager(target.runtime)
            try {
                val result = target.executeJSFunction(functionName, *args)?.replaceUndefinedWithNull()
                    ?: throw NullPointerException("Null or undefined value returned from non-nullable V8 function $functionName")
                // Primitive results need no conversion
                if (arrayOf<kotlin.reflect.KClass<*>>(Int::class, String::class, Boolean::class).contains(AssignModeAccessoryBarViewState::class)) {
                    return@withContext result as AssignModeAccessoryBarViewState
                }
                val typeName = AssignModeAccessoryBarViewState::class.simpleName ?: ""
                // The safe cast makes a primitive result skip the declared-factory lookup and go
                // straight to the reflective fallbacks.
                val method = (result as? V8Object)?.declaredTypeFactoryMethod(typeName)
                    ?: try {
                        AssignModeAccessoryBarViewState::class.java.getMethod("fromV8Object", V8Object::class.java)
                    } catch (e: Exception) {
                        null
                    }
                    ?: listOf(String::class.java, Long::class.java).firstNotNullOfOrNull { type ->
                        try {
                            AssignModeAccessoryBarViewState::class.java.getMethod("getByRawValue", type)
                        } catch (e: Exception) {
                            null
                        }
                    }
                    ?: throw IllegalArgumentException("No converter for type ${AssignModeAccessoryBarViewState::class}")
                method.invoke(null, result) as AssignModeAccessoryBarViewState
            } finally {
                memoryManager.release()
            }
        }
    }

    /**
     * The inherited helper returns the JS number as a Long.
     */
    open suspend fun getAmount(): Long {
        return invokeLongFunction(
            functionName = "getAmount"
        )
    }

    open suspend fun getAssignmentOptionsActionSheet(): ActionSheetViewStateModel {
        val target = v8Object
        val functionName = "getAssignmentOptionsActionSheet"
        val args = arrayOf<Any?>()
        return withContext(target.runtime.dispatcher()) {
            val result = (target.executeJSFunction(functionName, *args) as V8Object?)?.replaceUndefinedWithNull()
                ?: throw NullPointerException("Null or undefined value returned from non-nullable V8 function $functionName")
            val method = result.declaredTypeFactoryMethod(ActionSheetViewStateModel::class.simpleName ?: "")
                ?: try {
                    ActionSheetViewStateModel::class.java.getMethod("fromV8Object", V8Object::class.java)
                } catch (e: Exception) {
                    null
                }
                ?: throw IllegalArgumentException("No converter for type ${ActionSheetViewStateModel::class}")
            method.invoke(null, result) as ActionSheetViewStateModel
        }
    }

    open suspend fun getEditorViewState(): AssignModeCategoryEditorViewState {
        val target = v8Object
        val functionName = "getEditorViewState"
        val args = arrayOf<Any?>()
        return withContext(target.runtime.dispatcher()) {
            val memoryManager = MemoryManager(target.runtime)
            try {
                // The result is not cast to V8Object here, so primitive results can reach the
                // primitive check and the getByRawValue fallback.
                val result = target.executeJSFunction(functionName, *args)?.replaceUndefinedWithNull()
                    ?: throw NullPointerException("Null or undefined value returned from non-nullable V8 function $functionName")
                // Primitive results need no conversion
                if (arrayOf<kotlin.reflect.KClass<*>>(Int::class, String::class, Boolean::class).contains(AssignModeCategoryEditorViewState::class)) {
                    return@withContext result as AssignModeCategoryEditorViewState
                }
                val typeName = AssignModeCategoryEditorViewState::class.simpleName ?: ""
                val method = (result as? V8Object)?.declaredTypeFactoryMethod(typeName)
                    ?: try {
                        AssignModeCategoryEditorViewState::class.java.getMethod("fromV8Object", V8Object::class.java)
                    } catch (e: Exception) {
                        null
                    }
                    ?: listOf(String::class.java, Long::class.java).firstNotNullOfOrNull { type ->
                        try {
                            AssignModeCategoryEditorViewState::class.java.getMethod("getByRawValue", type)
                        } catch (e: Exception) {
                            null
                        }
                    }
                    ?: throw IllegalArgumentException("No converter for type ${AssignModeCategoryEditorViewState::class}")
                method.invoke(null, result) as AssignModeCategoryEditorViewState
            } finally {
                memoryManager.release()
            }
        }
    }

    /**
     * This is the only nullable call. A null or undefined result returns null instead of throwing,
     * and identifier is passed to JS as the sole argument even when it is null.
     */
    open suspend fun getViewStateModelForIdentifier(identifier: String?): ViewStateModel? {
        val target = v8Object
        val functionName = "getViewStateModelForIdentifier"
        val args = arrayOf<Any?>(identifier)
        return withContext(target.runtime.dispatcher()) {
            val result = (target.executeJSFunction(functionName, *args) as V8Object?)?.replaceUndefinedWithNull()
                ?: return@withContext null
            val method = result.declaredTypeFactoryMethod(ViewStateModel::class.simpleName ?: "")
                ?: try {
                    ViewStateModel::class.java.getMethod("fromV8Object", V8Object::class.java)
                } catch (e: Exception) {
                    null
                }
                ?: throw IllegalArgumentException("No converter for type ${ViewStateModel::class}")
            // The converter chain has no getByRawValue step, so a non-object result fails the cast
            // before conversion.
            method.invoke(null, result) as ViewStateModel?
        }
    }

    /**
     * Returns the validation errors that the JS save function reports, through the inherited
     * helper.
     */
    open suspend fun save(): ValidationErrorCollection {
        return invokeValidationErrorCollectionFunction(
            functionName = "save"
        )
    }

    /**
     * amount is forwarded as the single JS argument, and the JS return value is ignored.
     */
    open suspend fun setAmount(amount: Long): Unit {
        return invokeVoidFunction(
            functionName = "setAmount",
            amount
        )
    }

    companion object {
        private const val jsClassName = "ynab_mobile_exposed.viewStateModels.AssignModeCategoryEditor"

        @JvmStatic
        fun fromV8Object(v8Object: V8Object): AssignModeCategoryEditor {
            return AssignModeCategoryEditor(v8Object)
        }
    }
}
