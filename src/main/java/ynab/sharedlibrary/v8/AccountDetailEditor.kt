/*
 * Wraps a JavaScript AccountDetailEditor object held in a V8 runtime, so Kotlin coroutines can
 * fetch alert and view-state models and lists from it and run pairing, save and unlink actions.
 * Most getters switch to the runtime's dispatcher with withContext, call the named JS function,
 * and turn the returned V8Object into a Kotlin type. They find the converter through a
 * declared-type factory, or else through a static fromV8Object method looked up by reflection. The
 * two ViewState list getters and unlinkAccount instead run on v8.dispatcher() and first wait for
 * critical tasks; the list getters close the V8 arrays they create after use. Instances come from
 * createInstance, which passes the default entity manager in as the first constructor argument.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object
import kotlinx.coroutines.withContext

/**
 * The constructor is protected, so code outside this class and its subclasses goes through
 * createInstance. Its varargs go unchanged to the superclass together with jsClassName.
 */
open class AccountDetailEditor protected constructor(v8: V8, vararg args: Any?) : V8SharedLibraryLiveNewableObject(v8, jsClassName, *args) {
    companion object {
        /**
         * Dotted path of the JS class, handed to the superclass constructor on every construction.
         */
        private const val jsClassName = "ynab_mobile_exposed.viewStateModels.AccountDetailEditor"

        /**
         * The arguments reach the JS constructor in the order entityManager, accountId,
         * newStructure, because the entity manager is placed ahead of the caller's two values.
         */
        fun createInstance(v8: V8, accountId: String, newStructure: Boolean): AccountDetailEditor {
            val cleanupList = CleanupList()
            val entityManager = V8SharedLibraryOpaqueObjectFactory.defaultEntityManager(v8)
            // The entity manager stays in the cleanup list while the constructor runs. The list is
            // released only after the instance exists.
            cleanupList.add(entityManager)
            val instance = AccountDetailEditor(v8, entityManager, accountId, newStructure)
            cleanupList.release()
            return instance
        }

    }
    /**
     * Returns null both when the JS call gives back nothing and when the conversion below yields
     * null. Callers can't tell the two cases apart.
     */
    open suspend fun getCloseAccountModalViewStateModel(): AlertViewStateModel? {
        val args = arrayOf<Any?>()
        val name = "getCloseAccountModalViewStateModel"

        // J2V8 objects must be used from the thread that holds the runtime's lock, so the call and
        // the conversion both run inside this dispatcher context.
        return withContext(v8Object.runtime.dispatcher()) {
                val returnValue = v8Object.executeJSFunction(name, *args) as V8Object?
                if (returnValue == null)
                    null
                else {
                    // A second null check is needed because replaceUndefinedWithNull can still
                    // produce null for a result that wasn't a Kotlin null.
                    val returnObject = replaceUndefinedWithNull(returnValue)
                    if (returnObject == null) {
                        null
                    } else {
                        // Converter lookup runs in a fixed order. First comes
                        // declaredTypeFactoryMethod with the simple name (an empty string if the
                        // name is unavailable), then a static fromV8Object(V8Object) found by
                        // reflection. If both fail, it throws IllegalArgumentException. The method
                        // is invoked with a null receiver because it is static.
                        val factoryMethod = declaredTypeFactoryMethod(returnObject, AlertViewStateModel::class.simpleName ?: "") ?: try { AlertViewStateModel::class.java.getMethod("fromV8Object", V8Object::class.java) } catch (e: Exception) { null } ?: throw IllegalArgumentException("No converter for type ${AlertViewStateModel::class}")
                        factoryMethod.invoke(null, returnObject) as AlertViewStateModel?
                    }
                }
        }
    }
    /**
     * Same null-tolerant flow as the close-account getter, only calling the JS function
     * getDeleteAccountModalViewStateModel.
     */
    open suspend fun getDeleteAccountModalViewStateModel(): AlertViewStateModel? {
        val args = arrayOf<Any?>()
        val name = "getDeleteAccountModalViewStateModel"

        return withContext(v8Object.runtime.dispatcher()) {
                val returnValue = v8Object.executeJSFunction(name, *args) as V8Object?
                if (returnValue == null)
                    null
                else {
                    val returnObject = replaceUndefinedWithNull(returnValue)
                    if (returnObject == null) {
                        null
                    } else {
                        val factoryMethod = declaredTypeFactoryMethod(returnObject, AlertViewStateModel::class.simpleName ?: "") ?: try { AlertViewStateModel::class.java.getMethod("fromV8Object", V8Object::class.java) } catch (e: Exception) { null } ?: throw IllegalArgumentException("No converter for type ${AlertViewStateModel::class}")
                        factoryMethod.invoke(null, returnObject) as AlertViewStateModel?
                    }
                }
        }
    }
    /**
     * Non-nullable version of the same flow. A null or undefined result throws a
     * NullPointerException naming the JS function instead of returning null.
     */
    open suspend fun getLoanTypeSelectionViewStateModelStructuredList(): ViewStateModelStructuredList {
        val args = arrayOf<Any?>()
        val name = "getLoanTypeSelectionViewStateModelStructuredList"

        return withContext(v8Object.runtime.dispatcher()) {
                val returnValue = v8Object.executeJSFunction(name, *args) as V8Object?
                if (returnValue == null)
                    throw NullPointerException("Null or undefined value returned from non-nullable V8 function $name")
                else {
                    val returnObject = replaceUndefinedWithNull(returnValue)
                    if (returnObject == null) {
                        throw NullPointerException("Null or undefined value returned from non-nullable V8 function $name")
                    } else {
                        val factoryMethod = declaredTypeFactoryMethod(returnObject, ViewStateModelStructuredList::class.simpleName ?: "") ?: try { ViewStateModelStructuredList::class.java.getMethod("fromV8Object", V8Object::class.java) } catch (e: Exception) { null } ?: throw IllegalArgumentException("No converter for type ${ViewStateModelStructuredList::class}")
                        factoryMethod.invoke(null, returnObject) as ViewStateModelStructuredList
                    }
                }
        }
    }
    /**
     * Unlike the object getters, this uses v8.dispatcher() and waits for critical tasks before
     * calling. It uses executeArrayFunction, so the result is a V8Array rather than a single
     * object.
     */
    open suspend fun getLoanTypeSelectionViewStates(): kotlin.collections.List<ViewState> {
        val args = arrayOf<Any?>()
        val name = "getLoanTypeSelectionViewStates"

        return withContext(v8.dispatcher()) {
                V8SharedLibrary.waitForCriticalTasks()
                // The empty args list becomes an empty V8 array. It is closed right after the call
                // so its native handle is released.
                val v8Array = V8Utils.toV8Array(v8, args.asList())
                val resultArray = v8Object.executeArrayFunction(name, v8Array)
                v8Array.close()
            val factoryMethod = try { ViewState::class.java.getMethod("fromV8Object", V8Object::class.java) } catch (e: Exception) { null }
                // ListConverters.viewState builds the Kotlin list from the array, and the array is
                // closed only after that conversion finishes.
                val result = ListConverters.viewState(resultArray)
                resultArray.close()
                result
        }
    }
    /**
     * Same null-tolerant flow for getReopenAccountModalViewStateModel, also converting to
     * AlertViewStateModel.
     */
    open suspend fun getReopenAccountModalViewStateModel(): AlertViewStateModel? {
        val args = arrayOf<Any?>()
        val name = "getReopenAccountModalViewStateModel"

        return withContext(v8Object.runtime.dispatcher()) {
                val returnValue = v8Object.executeJSFunction(name, *args) as V8Object?
                if (returnValue == null)
                    null
                else {
                    val returnObject = replaceUndefinedWithNull(returnValue)
                    if (returnObject == null) {
                        null
                    } else {
                        val factoryMethod = declaredTypeFactoryMethod(returnObject, AlertViewStateModel::class.simpleName ?: "") ?: try { AlertViewStateModel::class.java.getMethod("fromV8Object", V8Object::class.java) } catch (e: Exception) { null } ?: throw IllegalArgumentException("No converter for type ${AlertViewStateModel::class}")
                        factoryMethod.invoke(null, returnObject) as AlertViewStateModel?
                    }
                }
        }
    }
    /**
     * Same null-tolerant flow, but the result type is AlertCardViewStateModel, so both lookup
     * steps search under that name.
     */
    open suspend fun getUnpairFromCategoryModalViewStateModel(): AlertCardViewStateModel? {
        val args = arrayOf<Any?>()
        val name = "getUnpairFromCategoryModalViewStateModel"

        return withContext(v8Object.runtime.dispatcher()) {
                val returnValue = v8Object.executeJSFunction(name, *args) as V8Object?
                if (returnValue == null)
                    null
                else {
                    val returnObject = replaceUndefinedWithNull(returnValue)
                    if (returnObject == null) {
                        null
                    } else {
                        val factoryMethod = declaredTypeFactoryMethod(returnObject, AlertCardViewStateModel::class.simpleName ?: "") ?: try { AlertCardViewStateModel::class.java.getMethod("fromV8Object", V8Object::class.java) } catch (e: Exception) { null } ?: throw IllegalArgumentException("No converter for type ${AlertCardViewStateModel::class}")
                        factoryMethod.invoke(null, returnObject) as AlertCardViewStateModel?
                    }
                }
        }
    }
    /**
     * The identifier is the only argument passed to JS. Conversion looks up the declared type
     * under the name ViewStateModel, then falls back to ViewStateModel.fromV8Object. An unknown
     * identifier that yields null or undefined returns null.
     */
    open suspend fun getViewStateModelForIdentifier(identifier: String): ViewStateModel? {
        val args = arrayOf<Any?>(identifier)
        val name = "getViewStateModelForIdentifier"

        return withContext(v8Object.runtime.dispatcher()) {
                val returnValue = v8Object.executeJSFunction(name, *args) as V8Object?
                if (returnValue == null)
                    null
                else {
                    val returnObject = replaceUndefinedWithNull(returnValue)
                    if (returnObject == null) {
                        null
                    } else {
                        val factoryMethod = declaredTypeFactoryMethod(returnObject, ViewStateModel::class.simpleName ?: "") ?: try { ViewStateModel::class.java.getMethod("fromV8Object", V8Object::class.java) } catch (e: Exception) { null } ?: throw IllegalArgumentException("No converter for type ${ViewStateModel::class}")
                        factoryMethod.invoke(null, returnObject) as ViewStateModel?
                    }
                }
        }
    }
    /**
     * Non-nullable structured list of the editor's view state models. A null or undefined result
     * throws a NullPointerException carrying the function name.
     */
    open suspend fun getViewStateModelsAsStructuredList(): ViewStateModelStructuredList {
        val args = arrayOf<Any?>()
        val name = "getViewStateModelsAsStructuredList"

        return withContext(v8Object.runtime.dispatcher()) {
                val returnValue = v8Object.executeJSFunction(name, *args) as V8Object?
                if (returnValue == null)
                    throw NullPointerException("Null or undefined value returned from non-nullable V8 function $name")
                else {
                    val returnObject = replaceUndefinedWithNull(returnValue)
                    if (returnObject == null) {
                        throw NullPointerException("Null or undefined value returned from non-nullable V8 function $name")
                    } else {
                        val factoryMethod = declaredTypeFactoryMethod(returnObject, ViewStateModelStructuredList::class.simpleName ?: "") ?: try { ViewStateModelStructuredList::class.java.getMethod("fromV8Object", V8Object::class.java) } catch (e: Exception) { null } ?: throw IllegalArgumentException("No converter for type ${ViewStateModelStructuredList::class}")
                        factoryMethod.invoke(null, returnObject) as ViewStateModelStructuredList
                    }
                }
        }
    }
    /**
     * Same array flow as getLoanTypeSelectionViewStates, with both V8 arrays closed before the
     * list is returned.
     */
    open suspend fun getViewStates(): kotlin.collections.List<ViewState> {
        val args = arrayOf<Any?>()
        val name = "getViewStates"

        return withContext(v8.dispatcher()) {
                V8SharedLibrary.waitForCriticalTasks()
                val v8Array = V8Utils.toV8Array(v8, args.asList())
                val resultArray = v8Object.executeArrayFunction(name, v8Array)
                v8Array.close()
            val factoryMethod = try { ViewState::class.java.getMethod("fromV8Object", V8Object::class.java) } catch (e: Exception) { null }
                val result = ListConverters.viewState(resultArray)
                resultArray.close()
                result
        }
    }
    /**
     * Delegates to the superclass's invokeVoidFunction with subcategoryId as the single argument.
     * Nothing is returned to the caller.
     */
    open suspend fun pairWithCategory(subcategoryId: String) {
        val args = arrayOf<Any?>(subcategoryId)
        val name = "pairWithCategory"

        this.invokeVoidFunction(name, args)
    }
    /**
     * The validation errors from the JS save call come back through the superclass's
     * invokeValidationErrorCollectionFunction. Unlike unlinkAccount below, this method sets up no
     * dispatcher or conversion of its own.
     */
    open suspend fun save(): ValidationErrorCollection {
        val args = arrayOf<Any?>()
        val name = "save"

        return this.invokeValidationErrorCollectionFunction(name, args)
    }
    /**
     * Runs on v8.dispatcher() after waiting for critical tasks, converts args to V8 values and
     * awaits the JS result through suspendFromJs.
     */
    open suspend fun unlinkAccount(): ValidationErrorCollection {
        val args = arrayOf<Any?>()
        val name = "unlinkAccount"

        return withContext(v8.dispatcher()) {
                V8SharedLibrary.waitForCriticalTasks()
                val v8Args = this@AccountDetailEditor.toV8Args(args) 
            // View states use the shared view state converter, everything else its own converter
            val converter = if (ViewState::class.java.isAssignableFrom(ValidationErrorCollection::class.java)) { converters.viewState as ReturnConverter<ValidationErrorCollection> } else { converters.validationErrorCollectionReturnConverter as ReturnConverter<ValidationErrorCollection> }
                // The v8Args arrays are closed with closeArrays only after suspendFromJs has
                // returned, so they stay valid for the whole JS call.
                val result = suspendFromJs(v8Object, name, converter, *v8Args)
                closeArrays(v8Args)
                result
        }
    }

}
