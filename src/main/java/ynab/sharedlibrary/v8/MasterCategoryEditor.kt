/*
 * Exposes a JavaScript MasterCategoryEditor class, named by jsClassName, to Kotlin by constructing
 * it in a V8 runtime and forwarding each suspend method to the JS method of the same name. Results
 * come back through typed helpers of the base class: ValidationErrorCollection, a list of
 * MasterCategoryModel, or a nullable string. Instances are built only through the two
 * createInstance factories, which fetch the default entity manager and pass it as the first
 * constructor argument.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8

open class MasterCategoryEditor protected constructor(v8: V8, vararg args: Any?) :
    V8SharedLibraryLiveNewableObject(
        v8,
        jsClassName,
        *args
    ) {
    open suspend fun delete(): ValidationErrorCollection {
        return invokeValidationErrorCollectionFunction(
            "delete"
        )
    }

    /**
     * The base list helper converts each element using MasterCategoryModel as the element type.
     */
    open suspend fun getMasterCategories(): List<MasterCategoryModel> {
        return invokeListFunction<MasterCategoryModel>(
            "getMasterCategories"
        )
    }

    open suspend fun getMasterCategoryId(): String? {
        return invokeStringFunction(
            "getMasterCategoryId"
        )
    }

    open suspend fun hide() {
        return invokeVoidFunction(
            "hide"
        )
    }

    /**
     * The id, null included, is passed as the single argument to the JS method.
     */
    open suspend fun recategorizeTransactionsAndDelete(newSubCategoryId: String?) {
        return invokeVoidFunction(
            "recategorizeTransactionsAndDelete",
            newSubCategoryId
        )
    }

    open suspend fun recategorizeTransactionsMoveBudgetingAndDelete(newSubCategoryId: String?) {
        return invokeVoidFunction(
            "recategorizeTransactionsMoveBudgetingAndDelete",
            newSubCategoryId
        )
    }

    open suspend fun rename(newMasterCategoryName: String?) {
        return invokeVoidFunction(
            "rename",
            newMasterCategoryName
        )
    }

    open suspend fun saveChanges(): ValidationErrorCollection {
        return invokeValidationErrorCollectionFunction(
            "saveChanges"
        )
    }

    open suspend fun unHide() {
        return invokeVoidFunction(
            "unHide"
        )
    }

    open suspend fun validateAll(): ValidationErrorCollection {
        return invokeValidationErrorCollectionFunction(
            "validateAll"
        )
    }

    open suspend fun validateDelete(): ValidationErrorCollection {
        return invokeValidationErrorCollectionFunction(
            "validateDelete"
        )
    }

    companion object {
        private const val jsClassName = "ynab_mobile_exposed.baseManagers.MasterCategoryEditor"
        /**
         * Passes only the entity manager, so no master category id reaches the JS constructor.
         */
        fun createInstance(v8: V8): MasterCategoryEditor {
            // Collects the handles this factory owns so they are released once construction is
            // done.
            val cleanup = CleanupList()
            val entityManager =
                V8SharedLibraryOpaqueObjectFactory.defaultEntityManager(
                    v8
                )
            cleanup.add(entityManager)
            val result =
                try {
                    MasterCategoryEditor(
                        v8,
                        entityManager
                    )
                } finally {
                    // Runs whether or not the constructor returns, so the entity manager handle is
                    // always released.
                    cleanup.release()
                }
            return result
        }

        /**
         * Works like the other factory, but the id follows the entity manager in the argument
         * list, so this order must match the JS constructor.
         */
        fun createInstance(v8: V8, masterCategoryId: String): MasterCategoryEditor {
            val cleanup = CleanupList()
            val entityManager =
                V8SharedLibraryOpaqueObjectFactory.defaultEntityManager(
                    v8
                )
            cleanup.add(entityManager)
            val result =
                MasterCategoryEditor(
                    v8,
                    entityManager,
                    masterCategoryId
                )
            cleanup.release()
            return result
        }
    }
}
