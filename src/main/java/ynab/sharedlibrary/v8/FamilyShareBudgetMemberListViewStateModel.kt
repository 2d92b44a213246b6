/*
 * Wraps a JavaScript view-state model held in a V8 object and exposes its calls as suspending
 * Kotlin methods. Each method switches to the dispatcher for the object's runtime, calls a JS
 * function by name and converts the result into a Kotlin type. Most results go through a
 * reflective factory: the JS object's declared factory, then a static fromV8Object, then
 * getByRawValue. save differs: it waits for critical tasks and returns its result through a
 * callback converter rather than reading it straight away.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object
import com.eclipsesource.v8.utils.MemoryManager
import java.lang.reflect.Method
import kotlinx.coroutines.withContext

/**
 * Instances come only through fromV8Object, because the constructor is protected.
 */
open class FamilyShareBudgetMemberListViewStateModel protected constructor(v8Object: V8Object) : ViewStateModel(v8Object!!) {
    override suspend fun getState(): FamilyShareBudgetMemberListViewState {
        val runtime = this.v8Object.runtime
        // V8 calls must run on the runtime's own dispatcher, so all of the work stays inside this
        // withContext block.
        return withContext(dispatcher(runtime)) {
            // Tracks V8 handles created from here on, so the finally block can release any
            // temporaries made during the call and conversion.
            val memoryManager = MemoryManager(runtime)
            try {
                val result = this@FamilyShareBudgetMemberListViewStateModel.v8Object!!.executeJSFunction("getState", *emptyArray<Any?>())
                // A JS null fails here; an undefined result is caught instead by the elvis after
                // replaceUndefinedWithNull.
                if (result == null) {
                    throw NullPointerException("Null or undefined value returned from non-nullable V8 function getState")
                }
                replaceUndefinedWithNull(result)?.let { value ->
                    if (arrayOf<kotlin.reflect.KClass<*>>(Int::class, String::class, Boolean::class).contains(FamilyShareBudgetMemberListViewState::class)) {
                        value as FamilyShareBudgetMemberListViewState
                    } else {
                        val typeName = FamilyShareBudgetMemberListViewState::class.simpleName ?: ""
                        // Prefer the factory declared by the JS object, then fromV8Object, then getByRawValue
                        val factory: Method = (value as? V8Object)?.let { declaredTypeFactoryMethod(it, typeName) }
                            ?: (try {
                                FamilyShareBudgetMemberListViewState::class.java.getMethod("fromV8Object", V8Object::class.java)
                            } catch (e: Exception) {
                                null
                            })
                            ?: listOf(String::class.java, Long::class.java).firstNotNullOfOrNull { type ->
                                try {
                                    FamilyShareBudgetMemberListViewState::class.java.getMethod("getByRawValue", type)
                                } catch (e: Exception) {
                                    null
                                }
                            }
                            ?: throw IllegalArgumentException("No converter for type " + FamilyShareBudgetMemberListViewState::class)
                        // The method is static, so the receiver is null and the converted value is
                        // its only argument.
                        factory.invoke(null, value) as FamilyShareBudgetMemberListViewState
                    }
                } ?: throw NullPointerException("Null or undefined value returned from non-nullable V8 function getState")
            } finally {
                // This runs on both success and throw, so handles from a failed conversion are
                // released too.
                memoryManager.release()
            }
        }
    }

    /**
     * Unlike the non-nullable getters, this one returns null when JS gives null or undefined, and
     * it uses no MemoryManager.
     */
    override suspend fun getViewStateModelForIdentifier(identifier: String): ViewStateModel? {
        val runtime = this.v8Object.runtime
        return withContext(dispatcher(runtime)) {
            val result = this@FamilyShareBudgetMemberListViewStateModel.v8Object!!.executeJSFunction("getViewStateModelForIdentifier", *arrayOf<Any?>(identifier)) as V8Object?
            result?.let { replaceUndefinedWithNull(it) }?.let { value ->
                val factory: Method = declaredTypeFactoryMethod(value, ViewStateModel::class.simpleName ?: "")
                    ?: (try {
                        ViewStateModel::class.java.getMethod("fromV8Object", V8Object::class.java)
                    } catch (e: Exception) {
                        null
                    })
                    ?: throw IllegalArgumentException("No converter for type " + ViewStateModel::class)
                factory.invoke(null, value) as ViewStateModel?
            }
        }
    }

    open suspend fun getTransferBudgetViewState(): FamilyTransferBudgetViewState {
        val runtime = this.v8Object.runtime
        return withContext(dispatcher(runtime)) {
            val memoryManager = MemoryManager(runtime)
            try {
                val result = this@FamilyShareBudgetMemberListViewStateModel.v8Object!!.executeJSFunction("getTransferBudgetViewState", *emptyArray<Any?>())
                if (result == null) {
                    throw NullPointerException("Null or undefined value returned from non-nullable V8 function getTransferBudgetViewState")
                }
                replaceUndefinedWithNull(result)?.let { value ->
                    if (arrayOf<kotlin.reflect.KClass<*>>(Int::class, String::class, Boolean::class).contains(FamilyTransferBudgetViewState::class)) {
                        value as FamilyTransferBudgetViewState
                    } else {
                        val typeName = FamilyTransferBudgetViewState::class.simpleName ?: ""
                        // Prefer the factory declared by the JS object, then fromV8Object, then getByRawValue
                        val factory: Method = (value as? V8Object)?.let { declaredTypeFactoryMethod(it, typeName) }
                            ?: (try {
                                FamilyTransferBudgetViewState::class.java.getMethod("fromV8Object", V8Object::class.java)
                            } catch (e: Exception) {
                                null
                            })
                            ?: listOf(String::class.java, Long::class.java).firstNotNullOfOrNull { type ->
                                try {
                                    FamilyTransferBudgetViewState::class.java.getMethod("getByRawValue", type)
                                } catch (e: Exception) {
                                    null
                                }
                            }
                            ?: throw IllegalArgumentException("No converter for type " + FamilyTransferBudgetViewState::class)
                        factory.invoke(null, value) as FamilyTransferBudgetViewState
                    }
                } ?: throw NullPointerException("Null or undefined value returned from non-nullable V8 function getTransferBudgetViewState")
            } finally {
                memoryManager.release()
            }
        }
    }

    open suspend fun save(): ValidationErrorCollection {
        // This uses the dispatcher for this.v8, not v8Object.runtime as the getters do.
        return withContext(dispatcher(this.v8)) {
            // Pending critical tasks must finish before save starts, so the save sees their
            // effects.
            V8SharedLibrary.waitForCriticalTasks()
            val args = toV8Args(emptyArray<Any?>())
            // The viewState converter is used only if ValidationErrorCollection is itself a
            // ViewState; otherwise the dedicated validation converter is used.
            val converter = if (ViewState::class.java.isAssignableFrom(ValidationErrorCollection::class.java)) {
                converters.viewState as ReturnConverter<ValidationErrorCollection>
            } else {
                converters.validationErrorCollectionReturnConverter as ReturnConverter<ValidationErrorCollection>
            }
            val result = suspendFromJs<ValidationErrorCollection>(v8Object, "save", converter, *args)
            // The argument arrays are closed only after suspendFromJs has returned its result, so
            // they stay open through the whole JS call.
            closeArrays(args)
            result
        }
    }

    companion object {
        /**
         * Fully qualified path of the matching JS class within the exposed shared library.
         */
        private const val jsClassName = "ynab_mobile_exposed.viewStateModels.FamilyShareBudgetMemberListViewStateModel"

        @JvmStatic
        fun fromV8Object(v8Object: V8Object) : FamilyShareBudgetMemberListViewStateModel {
            return FamilyShareBudgetMemberListViewStateModel(v8Object)
        }
    }
}
