/*
 * Wraps a JavaScript BudgetEditor object that runs in the V8 engine. Each suspend method calls the
 * JavaScript method of the same name through the parent's invoke helpers. Because the constructor
 * is protected, instances come only from the companion factories. These factories pass a default
 * entity manager, plus an optional budget version id, as the JavaScript constructor's arguments.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8

open class BudgetEditor protected constructor(v8: V8, vararg args: Any?) : V8SharedLibraryLiveNewableObject(v8, jsClassName, *args) {

    /**
     * Returns the String that the JavaScript createBudget call produces.
     */
    open suspend fun createBudget(): String {
        return invokeSuspendFunction<String>("createBudget")
    }

    /**
     * The JavaScript result is converted into a ValidationErrorCollection.
     */
    open suspend fun saveChanges(): ValidationErrorCollection {
        return invokeValidationErrorCollectionFunction("saveChanges")
    }

    open suspend fun setBudgetName(name: String) {
        invokeVoidFunction("setBudgetName", name)
    }

    open suspend fun setCurrencyFormat(format: String) {
        invokeVoidFunction("setCurrencyFormat", format)
    }

    open suspend fun setDateFormat(format: String) {
        invokeVoidFunction("setDateFormat", format)
    }

    open suspend fun validateAll(): ValidationErrorCollection {
        return invokeValidationErrorCollectionFunction("validateAll")
    }


    companion object {
        /**
         * This must match the dotted path of the class in the JavaScript bundle.
         */
        private const val jsClassName = "ynab_mobile_exposed.baseManagers.BudgetEditor"

        fun createInstance(v8: V8): BudgetEditor {
            // The entity manager goes on a cleanup list so that it is released once the wrapped
            // instance has been built.
            val cleanupList = CleanupList()
            val entityManager = V8SharedLibraryOpaqueObjectFactory.defaultEntityManager(v8)
            cleanupList.add(entityManager)

            val instance = BudgetEditor(v8, entityManager)
            cleanupList.release()
            return instance
        }
        fun createInstance(v8: V8, budgetVersionId: String): BudgetEditor {
            val cleanupList = CleanupList()
            val entityManager = V8SharedLibraryOpaqueObjectFactory.defaultEntityManager(v8)
            cleanupList.add(entityManager)

            // The finally block releases the entity manager even if the constructor throws.
            val instance = try {
                BudgetEditor(v8, entityManager, budgetVersionId)
            } finally {
                cleanupList.release()
            }
            return instance
        }
    }
}
