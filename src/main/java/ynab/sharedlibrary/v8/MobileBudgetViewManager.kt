/*
 * Wraps a JavaScript budget view manager living in a V8 runtime, so Kotlin code can list,
 * activate, create, update, reorder and delete budget views and control an intro alert card. Each
 * method is a suspend call that forwards to the JavaScript function of the same name on the
 * wrapped object, passing its parameters in declared order. Instances come only from fromV8Object,
 * because the constructor is protected.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class MobileBudgetViewManager protected constructor(v8Object: V8Object) : V8SharedLibraryLiveAttachedObject(v8Object) {
    open suspend fun activateDefaultView(): BudgetView = v8Object.invokeFunction("activateDefaultView", arrayOf())
    open suspend fun activateView(viewId: String): BudgetView = v8Object.invokeFunction("activateView", arrayOf(viewId))
    open suspend fun canCreateView(): Boolean = invokeBooleanFunction("canCreateView", arrayOf())
    /**
     * The array order name, subCategoryIds, activateOnCreation is positional and must match the
     * JavaScript function's parameters.
     */
    open suspend fun createView(name: String, subCategoryIds: List<String>, activateOnCreation: Boolean): ValidationErrorCollection = invokeValidationErrorCollectionFunction("createView", arrayOf(name, subCategoryIds, activateOnCreation))
    open suspend fun deleteView(viewId: String) = invokeVoidFunction("deleteView", arrayOf(viewId))
    open suspend fun dismissIntroAlertCard() = invokeVoidFunction("dismissIntroAlertCard", arrayOf())
    open suspend fun getActiveView(): BudgetView = v8Object.invokeFunction("getActiveView", arrayOf())
    open suspend fun getAllViews(): List<BudgetView> = invokeListFunction("getAllViews", arrayOf())
    open suspend fun getManageableViews(): List<BudgetView> = invokeListFunction("getManageableViews", arrayOf())
    open suspend fun reorderView(viewId: String, newIndex: Long) = invokeVoidFunction("reorderView", arrayOf(viewId, newIndex))
    open suspend fun shouldShowIntroAlertCard(): Boolean = invokeBooleanFunction("shouldShowIntroAlertCard", arrayOf())
    open suspend fun updateView(viewId: String, name: String, subCategoryIds: List<String>): ValidationErrorCollection = invokeValidationErrorCollectionFunction("updateView", arrayOf(viewId, name, subCategoryIds))

    companion object {
        private const val jsClassName = "ynab_mobile_exposed.viewStateModels.MobileBudgetViewManager"

        // @JvmStatic lets Java callers use MobileBudgetViewManager.fromV8Object directly instead
        // of going through Companion.
        @JvmStatic
        fun fromV8Object(v8Object: V8Object) = MobileBudgetViewManager(v8Object)
    }
}
