/*
 * Wraps a live JavaScript object in a V8 runtime, built from the class named in jsClassName. Each
 * suspend method forwards to the JavaScript function of the same name, with its arguments packed
 * into an array. saveChanges returns a validation error collection.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8

open class MobileBulkMonthlySubCategoryBudgetEditor protected constructor(v8: V8, vararg args: Any) :
        V8SharedLibraryLiveNewableObject(v8, jsClassName, *args) {
    companion object {
        private const val jsClassName = "ynab_mobile_exposed.managers.MobileBulkMonthlySubCategoryBudgetEditor"

        /**
         * Passes the runtime's default entity manager as the only constructor argument; the
         * manager goes into a CleanupList before construction, and the list is released afterward.
         */
        fun createInstance(v8: V8): MobileBulkMonthlySubCategoryBudgetEditor {
            val cleaner = CleanupList()
            val EntityManager = V8SharedLibraryOpaqueObjectFactory.defaultEntityManager(v8)
            cleaner.add(EntityManager)
            val instance = MobileBulkMonthlySubCategoryBudgetEditor(v8, EntityManager)
            cleaner.release()
            return instance
        }

    }

    open suspend fun addId(
        id: String
    ): Unit = invokeVoidFunction("addId", arrayOf(id ))

    /**
     * Elements come back untyped as Any.
     */
    open suspend fun getQuickBudgetOptions(
    ): List<Any> = invokeListFunction<Any>("getQuickBudgetOptions", arrayOf()) 

    open suspend fun removeId(
        id: String
    ): Unit = invokeVoidFunction("removeId", arrayOf(id ))

    open suspend fun saveChanges(
    ): ValidationErrorCollection = invokeValidationErrorCollectionFunction("saveChanges", arrayOf())

    /**
     * The whole list goes across as one array element.
     */
    open suspend fun setIds(
        ids: List<String>
    ): Unit = invokeVoidFunction("setIds", arrayOf(ids ))

}
