/*
 * Wraps the script-side MonthlySubCategoryBudgetEditor in V8, built by createInstance from a
 * default entity manager and a monthly sub-category budget id. Its methods call the script
 * functions of the same name. saveChanges sends no arguments and returns the script's result as a
 * ValidationErrorCollection. The snooze calls send the location's rawValue rather than the enum
 * itself.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8

open class MonthlySubCategoryBudgetEditor protected constructor(v8: V8, vararg args: Any?) : V8SharedLibraryLiveNewableObject(v8, jsClassName, args = *args) {

    suspend fun saveChanges(): ValidationErrorCollection {
        return invokeValidationErrorCollectionFunction("saveChanges", arrayOf())
    }

    suspend fun snoozeGoal(location: SnoozeLocation) {
        invokeVoidFunction("snoozeGoal", arrayOf(location.rawValue))
    }

    suspend fun unsnoozeGoal(location: SnoozeLocation) {
        invokeVoidFunction("unsnoozeGoal", arrayOf(location.rawValue))
    }

    companion object {
        private const val jsClassName = "ynab_mobile_exposed.baseManagers.MonthlySubCategoryBudgetEditor"

        /**
         * Follows the same steps as MonthlyBudgetEditor.createInstance: the entity manager goes
         * first, then the id, as positional arguments for the script constructor.
         */
        fun createInstance(v8: V8, monthlySubCategoryBudgetId: String): MonthlySubCategoryBudgetEditor {
            val cleanupList = CleanupList()
            val defaultEntityManager = V8SharedLibraryOpaqueObjectFactory.defaultEntityManager(v8)
            cleanupList.add(defaultEntityManager)
            val editor = MonthlySubCategoryBudgetEditor(v8, defaultEntityManager, monthlySubCategoryBudgetId)
            cleanupList.release()
            return editor
        }
    }
}
