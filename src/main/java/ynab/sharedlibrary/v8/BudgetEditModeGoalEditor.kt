/*
 * Wraps a live JavaScript goal-editor object running in V8 and exposes its functions as suspending
 * Kotlin calls. Each method forwards to the JS function of the same name, passing its arguments in
 * order and converting the result through a helper chosen by return type. Plain values come back
 * through invokeFunction, while objects that stay bound to the JS side come back through
 * invokeAttachedObjectFunction. Edits go in through setTargetAmount or
 * updateWithTargetConfigurationComponents, and save or cancel returns a ValidationErrorCollection.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object
import java.time.LocalDate
import time.formatIsoDate

open class BudgetEditModeGoalEditor protected constructor (v8Object: V8Object) : V8SharedLibraryLiveAttachedObject(v8Object)  {

    companion object {
        private const val jsClassName = "ynab_mobile_exposed.viewStateModels.BudgetEditModeGoalEditor";

        /**
         * JvmStatic lets Java call fromV8Object directly on the class, and with the constructor
         * protected this factory is how code outside the class hierarchy gets an instance.
         */
        @JvmStatic
        fun fromV8Object(v8Object: V8Object): BudgetEditModeGoalEditor {
                return BudgetEditModeGoalEditor(v8Object);
        }
        
    }

    
    
    
    open suspend fun cancel(): ValidationErrorCollection {
        
        return invokeValidationErrorCollectionFunction("cancel", arrayOf())
        
    }
    
    
    
    
    open suspend fun getAccessoryViewStates(): List<ViewState> {

        return invokeListFunction<ViewState>("getAccessoryViewStates", arrayOf())
    }
    
    
    
    
    open suspend fun getBudgetMonth(): LocalDate {
        
        return v8Object.invokeFunction<LocalDate>("getBudgetMonth", arrayOf())
    }
    
    
    
    
    open suspend fun getCurrentTargetConfiguration(): TargetConfiguration? {

        return v8Object.invokeFunction<TargetConfiguration?>("getCurrentTargetConfiguration", arrayOf())
    }
    
    
    
    
    open suspend fun getEditorViewState(): BudgetEditModeGoalEditorViewState {
        
        return v8Object.invokeFunction<BudgetEditModeGoalEditorViewState>("getEditorViewState", arrayOf())
    }
    
    
    
    
    open suspend fun getGoalDetailEditor(): GoalDetailEditor {

        // This getter, like getViewStateModelForIdentifier, takes the attached-object path because
        // its result stays bound to a live JS object.
        return v8Object.invokeAttachedObjectFunction<GoalDetailEditor>("getGoalDetailEditor", arrayOf())
    }
    
    
    
    
    open suspend fun getPreviewSubCategoryRowViewState(): SubCategoryRowViewState {

        return v8Object.invokeFunction<SubCategoryRowViewState>("getPreviewSubCategoryRowViewState", arrayOf())
    }
    
    
    
    /**
     * This property is read from the JS object on every access rather than cached, and unlike the
     * methods it is not suspending.
     */
    open val shouldUseLegacyVSMBasedTargetConfig: Boolean get() = v8Object.getBoolean("shouldUseLegacyVSMBasedTargetConfig")
    
    
    
    open suspend fun getTargetAmount(): Long {
        
        return invokeLongFunction("getTargetAmount", arrayOf())
        
    }
    
    
    
    
    open suspend fun getViewStateModelForIdentifier(identifier: String): ViewStateModel? {
        
        return v8Object.invokeAttachedObjectFunction<ViewStateModel?>("getViewStateModelForIdentifier", arrayOf(identifier))
    }
    
    
    
    
    open suspend fun save(): ValidationErrorCollection {

        return invokeValidationErrorCollectionFunction("save", arrayOf())
    }
    
    
    
    open suspend fun setTargetAmount(amount: Long) {
        
        return invokeVoidFunction("setTargetAmount", arrayOf(amount))
        
    }
    
    
    
    open suspend fun updateWithTargetConfigurationComponents(frequency: TargetFrequency, targetNextPeriodBehavior: TargetNextPeriodBehavior, amount: Long, targetDate: LocalDate?, dayOfWeek: TargetDayOfWeek?, dayOfMonth: Long?, customCadence: TargetCustomCadence?, customCadenceFrequency: Long?) {
        
        // Enums go across as their rawValue and the date as an ISO string, and null optionals stay
        // null, so the array order must match the JS parameter order exactly.
        return invokeVoidFunction("updateWithTargetConfigurationComponents", arrayOf(frequency.rawValue, targetNextPeriodBehavior.rawValue, amount, targetDate?.formatIsoDate(), dayOfWeek?.rawValue, dayOfMonth, customCadence?.rawValue, customCadenceFrequency))
        
    }
    

}
