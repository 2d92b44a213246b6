/*
 * Wraps a JavaScript budget object running in a V8 runtime so Kotlin code can drive it through
 * suspend calls. Every method except cleanup forwards to the JS function of the same name on the
 * wrapped object. Instances come from createInstance, which builds the JS object from the default
 * entity manager and a budget month. Results return through helpers chosen by shape: plain view
 * states, attached wrapper objects, lists, booleans, strings or nothing.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8
import time.formatIsoDate
import java.time.LocalDate

/**
 * The args go to the superclass together with jsClassName; createInstance supplies them in the
 * order entity manager, then month string.
 */
open class BudgetManager protected constructor(v8: V8, vararg args: Any?)
    : V8SharedLibraryLiveNewableObject(v8, jsClassName, *args) {
    companion object {
        private const val jsClassName = "ynab_mobile_exposed.viewStateModels.BudgetManager"
        
        
        fun createInstance(v8: V8, budgetMonth: LocalDate): BudgetManager {
            // The entity manager handle is held in the cleanup list only until the constructor has
            // returned.
            val cleanupList = CleanupList()
            val entityManagerObject =
                V8SharedLibraryOpaqueObjectFactory.defaultEntityManager(v8).also { cleanupList.add(it) }
            
            // The month is passed to JS as a string from formatIsoDate, not as a LocalDate; the
            // list is released only after construction succeeds.
            return BudgetManager(v8, entityManagerObject, budgetMonth.formatIsoDate()).apply {
                cleanupList.release()
            }
        }
        
    }
    
    /**
     * Tearing down the wrapper calls the JS finalize function, the one method whose JS name
     * differs from its Kotlin name.
     */
    override suspend fun cleanup() {
        invokeVoidFunction("finalize")
    }
    
    open suspend fun expensesAdded() {
        invokeVoidFunction("expensesAdded")
    }
    
    open suspend fun getAlertCardViewState(): AlertCardViewState? {
        return v8Object.invokeFunction("getAlertCardViewState")
    }
    
    /**
     * Unlike the view-state getters, this returns an attached wrapper object and may be null.
     */
    open suspend fun getAlertCardViewStateModel(): AlertCardViewStateModel? {
        return v8Object.invokeAttachedObjectFunction("getAlertCardViewStateModel")
    }
    
    open suspend fun getAssignModeEditor(): AssignModeEditor {
        return v8Object.invokeAttachedObjectFunction("getAssignModeEditor")
    }
    
    open suspend fun getBudgetViewManager(): MobileBudgetViewManager {
        return v8Object.invokeAttachedObjectFunction("getBudgetViewManager")
    }
    
    open suspend fun getDefaultModeCategoryEditor(subCategoryId: String): BudgetDefaultModeCategoryEditor {
        return v8Object.invokeAttachedObjectFunction("getDefaultModeCategoryEditor", subCategoryId)
    }
    
    open suspend fun getGoalDetailEditorForSubCategoryRow(subCategoryRowId: String): GoalDetailEditor {
        return v8Object.invokeAttachedObjectFunction("getGoalDetailEditorForSubCategoryRow", subCategoryRowId)
    }
    
    open suspend fun getGoalEditorForSubCategoryRow(subCategoryRowId: String): BudgetEditModeGoalEditor {
        return v8Object.invokeAttachedObjectFunction("getGoalEditorForSubCategoryRow", subCategoryRowId)
    }
    
    open suspend fun getManagerViewState(): BudgetManagerViewState {
        return v8Object.invokeFunction("getManagerViewState")
    }
    
    open suspend fun getScrollingViewStates(): List<ViewState> {
        return invokeListFunction("getScrollingViewStates")
    }
    
    open suspend fun getStickyViewStates(): List<ViewState> {
        return invokeListFunction("getStickyViewStates")
    }
    
    open suspend fun getViewStateModelForIdentifier(identifier: String): ViewStateModel? {
        return v8Object.invokeAttachedObjectFunction("getViewStateModelForIdentifier", identifier)
    }
    
    open suspend fun introClosed() {
        invokeVoidFunction("introClosed")
    }
    
    open suspend fun loggedInUserRegisteredViaCategoryWizard(): Boolean {
        return invokeBooleanFunction("loggedInUserRegisteredViaCategoryWizard")
    }
    
    open suspend fun outroClosed() {
        invokeVoidFunction("outroClosed")
    }
    
    /**
     * forceReload is forwarded unchanged as the single JS argument.
     */
    open suspend fun rebuildAll(forceReload: Boolean) {
        invokeVoidFunction("rebuildAll", forceReload)
    }
    
    open suspend fun resetFTUE() {
        invokeVoidFunction("resetFTUE")
    }
    
    /**
     * A null reference id is passed through to JS as is; the created category's identifier comes
     * back as a string.
     */
    open suspend fun createDraftMasterCategory(referenceIdToCreateBelow: String?): String {
        return invokeStringFunction("createDraftMasterCategory", referenceIdToCreateBelow)
    }
    
}
