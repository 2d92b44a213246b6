/*
 * Drives a script-side MonthlyBudgetEditor through the V8 runtime. createInstance builds a default
 * entity manager and passes it, with the month string, as constructor arguments for the script
 * class named by jsClassName. Each method then passes its arguments, in order, to the script
 * function of the same name. The two money operations return nothing, while
 * overspentAmountForSubCategoryId reads back a Long.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8

open class MonthlyBudgetEditor protected constructor(v8: V8, vararg args: Any?) : V8SharedLibraryLiveNewableObject(v8, jsClassName, args = *args) {

    suspend fun coverOverSpending(overspentSubCategoryId: String, fromSubCategoryId: String) {
        invokeVoidFunction("coverOverSpending", arrayOf(overspentSubCategoryId, fromSubCategoryId))
    }

    /**
     * The array is positional, so this parameter order must match the script function's signature.
     */
    suspend fun moveMoneyBetweenCategories(fromSubCategoryId: String, toSubCategoryId: String, amountToMove: Long, note: String, moneyMovementGroupId: String, source: String) {
        invokeVoidFunction("moveMoneyBetweenCategories", arrayOf(fromSubCategoryId, toSubCategoryId, amountToMove, note, moneyMovementGroupId, source))
    }

    suspend fun overspentAmountForSubCategoryId(subCategoryId: String): Long {
        return invokeLongFunction("overspentAmountForSubCategoryId", arrayOf(subCategoryId))
    }

    companion object {
        private const val jsClassName = "ynab_mobile_exposed.baseManagers.MonthlyBudgetEditor"

        /**
         * The entity manager and month reach the script constructor as positional arguments
         * through the superclass vararg, entity manager first.
         */
        fun createInstance(v8: V8, month: String): MonthlyBudgetEditor {
            val cleanupList = CleanupList()
            val defaultEntityManager = V8SharedLibraryOpaqueObjectFactory.defaultEntityManager(v8)
            // The entity manager is registered with cleanupList before the editor is built, and
            // release runs only after the constructor call returns.
            cleanupList.add(defaultEntityManager)
            val editor = MonthlyBudgetEditor(v8, defaultEntityManager, month)
            cleanupList.release()
            return editor
        }
    }
}
