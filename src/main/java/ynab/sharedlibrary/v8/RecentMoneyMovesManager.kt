/*
 * Wraps a JavaScript object, of the class named in jsClassName and held by a V8 runtime, for use
 * from Kotlin. Callers create instances through createInstance, which builds a default entity
 * manager handle and passes it to the JS constructor through the superclass, optionally followed
 * by an initial filter selection. One property reads a boolean straight off the wrapped object.
 * Each suspend getter switches to a runtime dispatcher, calls a named JS function and turns the
 * returned V8 object into a Kotlin model by looking up a factory method through reflection.
 * getViewStates returns a list built by ListConverters and closes the V8 handles it opens.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Object
import java.lang.reflect.Method
import kotlinx.coroutines.withContext

@Suppress("UNUSED_PARAMETER", "UNUSED_VARIABLE")
public class RecentMoneyMovesManager protected constructor(v8: V8, vararg args: Any?) : V8SharedLibraryLiveNewableObject(v8, jsClassName, *args) {
    public companion object {
        /**
         * Passed to the superclass as the JS class to construct, so it must match the dotted path
         * the script exposes.
         */
        private val jsClassName: String = "ynab_mobile_exposed.viewStateModels.RecentMoneyMovesManager"

        /**
         * Builds an instance with no filter selection, so the JS constructor receives only the
         * entity manager.
         */
        public fun createInstance(v8: V8): RecentMoneyMovesManager {
            val cleanup: CleanupList = CleanupList()
            val arg0: com.eclipsesource.v8.V8Object = V8SharedLibraryOpaqueObjectFactory.defaultEntityManager(v8)
            cleanup.add(arg0)
            // arg0 has to stay open until this call returns, because the constructor receives it
            // as an argument.
            val obj: RecentMoneyMovesManager = RecentMoneyMovesManager(v8, arg0)
            // Closes the handles collected in cleanup, here only arg0, once the constructor no
            // longer needs them.
            cleanup.release()
            return obj
        }

        /**
         * Same as the other overload, except initialFilterSelection is passed as the second
         * constructor argument, after the entity manager.
         */
        public fun createInstance(v8: V8, initialFilterSelection: String): RecentMoneyMovesManager {
            val cleanup: CleanupList = CleanupList()
            val arg0: com.eclipsesource.v8.V8Object = V8SharedLibraryOpaqueObjectFactory.defaultEntityManager(v8)
            cleanup.add(arg0)
            val obj: RecentMoneyMovesManager = RecentMoneyMovesManager(v8, arg0, initialFilterSelection)
            cleanup.release()
            return obj
        }
    }

    /**
     * Read synchronously on the caller's thread with no dispatcher switch, unlike the suspend
     * getters below.
     */
    public val shouldShowRecentMovesOnboardingAlert: Boolean
         get() {
            val v8Object: com.eclipsesource.v8.V8Object = this.v8Object
            return v8Object.getBoolean("shouldShowRecentMovesOnboardingAlert")
        }

    public suspend fun getEmptyStateMessageView(): EmptyStateMessageViewStateModel {
        // The handle is read once, before the dispatcher switch, and the block uses that same
        // object.
        val v8Object: com.eclipsesource.v8.V8Object = this.v8Object
        // Empty, so the JS function is called with no arguments.
        val bridgeArray: Array<Any?> = emptyArray<Any?>()
        // Runs the call on the dispatcher for the runtime that owns v8Object.
        return withContext<EmptyStateMessageViewStateModel>(
            dispatcher(v8Object.getRuntime()),
            block = { ->
                val returnValue: com.eclipsesource.v8.V8Object? = (v8Object.executeJSFunction("getEmptyStateMessageView", *bridgeArray) as V8Object?)?.let { replaceUndefinedWithNull(it) }
                if (returnValue != null) {
                    // The factory that declaredTypeFactoryMethod picks from the returned object
                    // comes first; the static fromV8Object on the declared type is tried only when
                    // that lookup yields null, and a missing method there becomes null instead of
                    // an exception.
                    val factoryMethod: java.lang.reflect.Method? = declaredTypeFactoryMethod(returnValue, EmptyStateMessageViewStateModel::class.simpleName ?: "")
                        ?: try {
                            EmptyStateMessageViewStateModel::class.java.getMethod(
                                "fromV8Object",
                                V8Object::class.java
                            )
                        } catch (e: Exception) {
                            null as java.lang.reflect.Method?
                        }
                    // Having no converter raises IllegalArgumentException, which callers can tell
                    // apart from the NullPointerException thrown when JS returns nothing.
                    if (factoryMethod == null) {
                        throw IllegalArgumentException("No converter for type ${EmptyStateMessageViewStateModel::class}")
                    }
                    // The receiver is null, so the factory must be static, and it takes
                    // returnValue as its only argument.
                    val obj: Any? = factoryMethod.invoke(null, *arrayOf<Any?>(returnValue))
                    // A factory that returns some other type fails here with a ClassCastException.
                    return@withContext obj as EmptyStateMessageViewStateModel
                }
                throw NullPointerException("Null or undefined value returned from non-nullable V8 function getEmptyStateMessageView")
            }
        )
    }

    /**
     * Follows the same call, null-check and factory lookup as getEmptyStateMessageView.
     */
    public suspend fun getFilterSegmentedControl(): SegmentedValuePickerViewStateModel {
        val v8Object: com.eclipsesource.v8.V8Object = this.v8Object
        val bridgeArray: Array<Any?> = emptyArray<Any?>()
        return withContext<SegmentedValuePickerViewStateModel>(
            dispatcher(v8Object.getRuntime()),
            block = { ->
                val v8ObjectCasting = v8Object.executeJSFunction("getFilterSegmentedControl", *bridgeArray)
                val returnValue: com.eclipsesource.v8.V8Object? = (v8ObjectCasting as V8Object?)?.let { replaceUndefinedWithNull(it) }
                if (returnValue != null) {
                    val factoryMethod: java.lang.reflect.Method? = declaredTypeFactoryMethod(returnValue, SegmentedValuePickerViewStateModel::class.simpleName ?: "")
                        ?: try {
                            SegmentedValuePickerViewStateModel::class.java.getMethod(
                                "fromV8Object",
                                V8Object::class.java
                            )
                        } catch (e: Exception) {
                            null as java.lang.reflect.Method?
                        }
                    if (factoryMethod == null) {
                        throw IllegalArgumentException("No converter for type ${SegmentedValuePickerViewStateModel::class}")
                    }
                    val obj: Any? = factoryMethod.invoke(null, *arrayOf<Any?>(returnValue))
                    return@withContext obj as SegmentedValuePickerViewStateModel
                }
                throw NullPointerException("Null or undefined value returned from non-nullable V8 function getFilterSegmentedControl")
            }
        )
    }

    /**
     * Follows the same path as getEmptyStateMessageView, but yields an AlertCardViewStateModel.
     */
    public suspend fun getOnboardingAlertCardViewStateModel(): AlertCardViewStateModel {
        val v8Object: com.eclipsesource.v8.V8Object = this.v8Object
        val bridgeArray: Array<Any?> = emptyArray<Any?>()
        return withContext<AlertCardViewStateModel>(
            dispatcher(v8Object.getRuntime()),
            block = { ->
                val v8ObjectCasting = v8Object.executeJSFunction("getOnboardingAlertCardViewStateModel", *bridgeArray)
                val returnValue: com.eclipsesource.v8.V8Object? = (v8ObjectCasting as V8Object?)?.let { replaceUndefinedWithNull(it) }
                if (returnValue != null) {
                    val factoryMethod: java.lang.reflect.Method? = declaredTypeFactoryMethod(returnValue, AlertCardViewStateModel::class.simpleName ?: "")
                        ?: try {
                            AlertCardViewStateModel::class.java.getMethod(
                                "fromV8Object",
                                V8Object::class.java
                            )
                        } catch (e: Exception) {
                            null as java.lang.reflect.Method?
                        }
                    if (factoryMethod == null) {
                        throw IllegalArgumentException("No converter for type ${AlertCardViewStateModel::class}")
                    }
                    val obj: Any? = factoryMethod.invoke(null, *arrayOf<Any?>(returnValue))
                    return@withContext obj as AlertCardViewStateModel
                }
                throw NullPointerException("Null or undefined value returned from non-nullable V8 function getOnboardingAlertCardViewStateModel")
            }
        )
    }

    /**
     * Unlike the getters above, a null or undefined JS result returns null rather than throwing; a
     * missing converter still throws.
     */
    public suspend fun getViewStateModelForIdentifier(identifier: String): ViewStateModel? {
        val v8Object: com.eclipsesource.v8.V8Object = this.v8Object
        // identifier is the only argument passed to the JS function.
        val bridgeArray: Array<Any?> = arrayOf<Any?>(identifier)
        return withContext<ViewStateModel?>(
            dispatcher(v8Object.getRuntime()),
            block = { ->
                val returnValue: com.eclipsesource.v8.V8Object? = (v8Object.executeJSFunction("getViewStateModelForIdentifier", *bridgeArray) as V8Object?)?.let { replaceUndefinedWithNull(it) }
                if (returnValue != null) {
                    val factoryMethod: java.lang.reflect.Method? = declaredTypeFactoryMethod(returnValue, ViewStateModel::class.simpleName ?: "")
                        ?: try {
                            ViewStateModel::class.java.getMethod(
                                "fromV8Object",
                                V8Object::class.java
                            )
                        } catch (e: Exception) {
                            null as java.lang.reflect.Method?
                        }
                    if (factoryMethod == null) {
                        throw IllegalArgumentException("No converter for type ${ViewStateModel::class}")
                    }
                    // The cast is to the nullable type, so a factory that returns null passes
                    // through as null.
                    return@withContext factoryMethod.invoke(null, *arrayOf<Any?>(returnValue)) as ViewStateModel?
                }
                null
            }
        )
    }

    /**
     * Dispatches on v8 rather than on the wrapped object's runtime, and reads the JS object
     * only inside the block.
     */
    public suspend fun getViewStates(): List<ViewState> {
        // Turned into an empty V8Array inside the block and passed to executeArrayFunction as its
        // argument list.
        val bridgeArray: Array<Any?> = emptyArray<Any?>()
        // Inside the block it first waits for V8SharedLibrary's critical tasks to finish, then
        // calls getViewStates. The argument array is closed right after that call.
        // ListConverters.viewState builds the Kotlin list before v8Array is closed, so the
        // conversion has to be done with that handle before the close runs.
        return withContext<List<ViewState>>(
            dispatcher(this.v8),
            block = { ->
                V8SharedLibrary.waitForCriticalTasks()
                val bridgeElement: V8Array = V8Utils.toV8Array(this@RecentMoneyMovesManager.v8, bridgeArray.toList())
                val v8Array: com.eclipsesource.v8.V8Array = this@RecentMoneyMovesManager.v8Object.executeArrayFunction("getViewStates", bridgeElement)
                bridgeElement.close()
                val elementFactoryMethod: Method? = try {
                    ViewState::class.java.getMethod("fromV8Object", V8Object::class.java)
                } catch (e: Exception) {
                    null
                }
                val list: List<ViewState> = ListConverters.viewState(v8Array)
                v8Array.close()
                list
            }
        )
    }
}
