/*
 * Wraps a live JavaScript GoalTypeSelector object and forwards calls to it. title reads the JS
 * property directly, while the two suspend methods switch to the runtime's dispatcher with
 * withContext so every V8 call runs there. getViewStateModelForIdentifier turns the JS result into
 * a Kotlin ViewStateModel through a factory found by type name or by reflection, and getViewStates
 * converts a returned array with ListConverters.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object
import kotlinx.coroutines.withContext

/**
 * With the constructor protected, instances come only from fromV8Object or from subclasses.
 */
open class GoalTypeSelector protected constructor(v8Object: V8Object) : V8SharedLibraryLiveAttachedObject(v8Object) {
    companion object {
        @JvmStatic
        fun fromV8Object(v8Object: V8Object): GoalTypeSelector {
            return GoalTypeSelector(v8Object)
        }

        private const val jsClassName: String = "ynab_mobile_exposed.viewStateModels.GoalTypeSelector"
    }

    /**
     * Read from the JS object on every access, not cached.
     */
    val title: String get() = v8Object.getString("title")

    suspend fun getViewStateModelForIdentifier(identifier: String): ViewStateModel? = withContext(v8Object.runtime.dispatcher()) {
        val props = arrayOf(identifier)

        // A null result, or one that replaceUndefinedWithNull maps to null, makes the method
        // return null.
        return@withContext (v8Object.executeJSFunction("getViewStateModelForIdentifier", *props) as V8Object?)?.let { v8Object ->
            @Suppress("NAME_SHADOWING") val v8Object = v8Object.replaceUndefinedWithNull() ?: return@let null
            // The factory named for ViewStateModel is tried first; the fallback is
            // ViewStateModel's static fromV8Object, and if neither exists an
            // IllegalArgumentException is thrown.
            @Suppress("NAME_SHADOWING") var func = declaredTypeFactoryMethod(v8Object, ViewStateModel::class.simpleName ?: "")
            if (func == null) {
                func = try { ViewStateModel::class.java.getMethod("fromV8Object", V8Object::class.java) } catch (e: Exception) { null }
                if (func == null) { throw IllegalArgumentException("No converter for type ${ViewStateModel::class}") }
            }
            // The receiver is null because the factory is a static method.
            return@let (func.invoke(null, v8Object) as ViewStateModel)
        }
    }

    suspend fun getViewStates(): List<ViewState> = withContext(v8.dispatcher()) {
        val props = arrayOf<Any?>()

        V8SharedLibrary.waitForCriticalTasks()
        val v8Array = V8Utils.toV8Array(v8, props.asList())
        val result = v8Object.executeArrayFunction("getViewStates", v8Array)
        // The argument array is released as soon as the call returns, but the result stays open
        // until ListConverters.viewState has read it.
        v8Array.close()
        // Factory lookup from the generic list conversion; its result is not used
        try { ViewState::class.java.getMethod("fromV8Object", V8Object::class.java) } catch (e: Exception) { null }
        val retval = ListConverters.viewState(result)
        result.close()
        return@withContext retval
    }
}
