/*
 * Wraps the JavaScript object named by jsClassName in a V8 runtime so Kotlin code can drive it.
 * createInstance builds the constructor arguments as V8 handles, has the base class construct the
 * JS object, and then frees those handles. Each suspend method forwards a call by name to that JS
 * object. Only createCustomBudget returns a value.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8

public open class CategorySetWizardManager protected constructor(v8: V8, vararg args: Any?) : V8SharedLibraryLiveNewableObject(v8, jsClassName, *args) {
    companion object {
        private const val jsClassName = "ynab_mobile_exposed.baseManagers.CategorySetWizardManager"
        /**
         * The constructor is protected, so callers get instances here. The default entity manager
         * and the converted flag list become the constructor arguments, in that order.
         */
        fun createInstance(v8: V8, preRegistrationFeatureFlags: List<String?>): CategorySetWizardManager {
            // Collects the entity manager handle so it can be released after construction. The
            // flag array is not tracked and is closed on its own.
            val tracker = CleanupList()
            val defaultEntityManager = V8SharedLibraryOpaqueObjectFactory.defaultEntityManager(v8).also { tracker.add(it) }
            val v8preRegistrationFeatureFlags = preRegistrationFeatureFlags.toV8(v8)
            // The temporary V8 handles are released once the JS object has been constructed.
            return CategorySetWizardManager(
                v8,
                defaultEntityManager,
                v8preRegistrationFeatureFlags).also { tracker.release(); v8preRegistrationFeatureFlags.close() }
        }
    }
    /**
     * createCustomBudget yields the String from the JS call. Every other method below uses
     * invokeVoidFunction and returns Unit.
     */
    @Suppress("RemoveExplicitSuperQualifier")
    suspend public open fun createCustomBudget(): String = super.invokeSuspendFunction("createCustomBudget", args = emptyArray<Any>())
    @Suppress("RemoveExplicitSuperQualifier")
    suspend public open fun fillForDevelopment(): Unit  = super.invokeVoidFunction("fillForDevelopment", args = emptyArray<Any>())
    @Suppress("RemoveExplicitSuperQualifier")
    suspend public open fun goBack(): Unit  = super.invokeVoidFunction("goBack", args = emptyArray<Any>())
    @Suppress("RemoveExplicitSuperQualifier")
    suspend public open fun restart(): Unit  = super.invokeVoidFunction("restart", args = emptyArray<Any>())
    /**
     * The list goes into the args array as the Kotlin list itself.
     */
    @Suppress("RemoveExplicitSuperQualifier")
    suspend public open fun setCheckedCheckboxValues(checkboxValues: List<String?>): Unit  = super.invokeVoidFunction("setCheckedCheckboxValues", args = arrayOf<Any>(checkboxValues))
    /**
     * Unlike the other arrays, this one is Array<Any?>, so a null textInput can be passed through.
     */
    @Suppress("RemoveExplicitSuperQualifier")
    suspend public open fun setTextInput(textInput: String?): Unit  = super.invokeVoidFunction("setTextInput", args = arrayOf<Any?>(textInput))
    @Suppress("RemoveExplicitSuperQualifier")
    suspend public open fun skipPage(): Unit  = super.invokeVoidFunction("skipPage", args = emptyArray<Any>())
    @Suppress("RemoveExplicitSuperQualifier")
    suspend public open fun submit(): Unit  = super.invokeVoidFunction("submit", args = emptyArray<Any>())
}
