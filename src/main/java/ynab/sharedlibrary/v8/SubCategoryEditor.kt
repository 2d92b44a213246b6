/*
 * Wraps a JavaScript SubCategoryEditor object running in a V8 runtime, forwarding each Kotlin call
 * by function name to the JS instance. Outside subclasses, instances come from the two companion
 * factories, which build a default entity manager and pass it, plus an optional sub-category id,
 * to the JS constructor. Edits such as rename, hide or target configuration are void calls.
 * saveChanges, delete and the two validate methods return validation error collections instead.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8
import time.formatIsoDate
import java.time.LocalDate

open class SubCategoryEditor protected constructor(
    v8: V8,
    vararg constructorArguments: Any,
) :
    V8SharedLibraryLiveNewableObject(
        v8,
        jsClassName,
        *constructorArguments,
    ) {
    companion object {
        /**
         * Qualified JS class name handed to the base class along with the constructor arguments
         * supplied by the factories.
         */
        private const val jsClassName: String =
            "ynab_mobile_exposed.baseManagers.SubCategoryEditor"

        /**
         * Builds an editor whose only JS constructor argument is the entity manager, with no
         * sub-category id, unlike the overload below.
         */
        fun createInstance(v8: V8): SubCategoryEditor {
            val cleanupList = CleanupList()
            val newV8DisposedObject =
                V8SharedLibraryOpaqueObjectFactory.defaultEntityManager(v8)
            // The entity manager is added to the cleanup list before construction, and release is
            // called only after the constructor returns, so a throwing constructor skips release.
            cleanupList.add(newV8DisposedObject)
            val createdNativeObject =
                SubCategoryEditor(
                    v8,
                    newV8DisposedObject,
                )
            cleanupList.release()
            return createdNativeObject
        }

        /**
         * Same steps as the other overload, with subCategoryId passed as the second JS constructor
         * argument after the entity manager.
         */
        fun createInstance(v8: V8, subCategoryId: String): SubCategoryEditor {
            val cleanupList = CleanupList()
            val newV8DisposedObject =
                V8SharedLibraryOpaqueObjectFactory.defaultEntityManager(v8)
            cleanupList.add(newV8DisposedObject)
            val createdNativeObject =
                SubCategoryEditor(
                    v8,
                    newV8DisposedObject,
                    subCategoryId,
                )
            cleanupList.release()
            return createdNativeObject
        }
    }

    /**
     * Enums are sent as their rawValue strings and dates as ISO date strings, and absent options
     * go through as null. For example, a target with no targetDate and no customCadence sends null
     * in both of those slots. Argument order must match the JS function's parameter order.
     */
    open suspend fun createOrUpdateTargetByConfigurationComponents(
        frequency: TargetFrequency,
        targetNextPeriodBehavior: TargetNextPeriodBehavior,
        amount: Long,
        targetDate: LocalDate?,
        dayOfWeek: TargetDayOfWeek?,
        dayOfMonth: Long?,
        customCadence: TargetCustomCadence?,
        customCadenceFrequency: Long?,
        budgetMonthContext: LocalDate,
    ) =
        invokeVoidFunction(
            "createOrUpdateTargetByConfigurationComponents",
            frequency.rawValue,
            targetNextPeriodBehavior.rawValue,
            amount,
            targetDate?.formatIsoDate(),
            dayOfWeek?.rawValue,
            dayOfMonth,
            customCadence?.rawValue,
            customCadenceFrequency,
            budgetMonthContext.formatIsoDate(),
        )

    /**
     * Returns a validation error collection rather than nothing, the same as saveChanges,
     * validateAll and validateDelete.
     */
    open suspend fun delete() =
        invokeValidationErrorCollectionFunction(
            "delete",
        )

    /**
     * Calls v8Object directly so the JS result is converted to a TargetConfiguration, null for a category without one.
     */
    open suspend fun getCurrentTargetConfiguration() =
        v8Object.invokeFunction<TargetConfiguration?>("getCurrentTargetConfiguration")

    open suspend fun getSubCategoryId() =
        invokeStringFunction(
            "getSubCategoryId",
        )

    open suspend fun hide() =
        invokeVoidFunction(
            "hide",
        )

    open suspend fun moveAllBudgeting(newSubCategoryId: String) =
        invokeVoidFunction(
            "moveAllBudgeting",
            newSubCategoryId,
        )

    /**
     * Unlike unpinSubCategory, this returns a Long from the JS call.
     */
    open suspend fun pinSubCategory() =
        invokeLongFunction(
            "pinSubCategory",
        )

    open suspend fun recategorizeTransactions(newSubCategoryId: String) =
        invokeVoidFunction(
            "recategorizeTransactions",
            newSubCategoryId,
        )

    /**
     * Each recategorize variant passes only the target sub-category id, and any extra steps are
     * decided on the JS side.
     */
    open suspend fun recategorizeTransactionsAndDelete(newSubCategoryId: String) =
        invokeVoidFunction(
            "recategorizeTransactionsAndDelete",
            newSubCategoryId,
        )

    open suspend fun recategorizeTransactionsMoveBudgetingAndDelete(newSubCategoryId: String) =
        invokeVoidFunction(
            "recategorizeTransactionsMoveBudgetingAndDelete",
            newSubCategoryId,
        )

    open suspend fun rename(newSubCategoryName: String) =
        invokeVoidFunction(
            "rename",
            newSubCategoryName,
        )

    open suspend fun reportGoalCreatedAnalyticsEvent() =
        invokeVoidFunction(
            "reportGoalCreatedAnalyticsEvent",
        )

    open suspend fun saveChanges() =
        invokeValidationErrorCollectionFunction(
            "saveChanges",
        )

    open suspend fun setMasterCategoryIdAndName(masterCategoryId: String, newSubCategoryName: String) =
        invokeVoidFunction(
            "setMasterCategoryIdAndName",
            masterCategoryId,
            newSubCategoryName,
        )

    open suspend fun unHide() =
        invokeVoidFunction(
            "unHide",
        )

    open suspend fun unpinSubCategory() =
        invokeVoidFunction(
            "unpinSubCategory",
        )

    open suspend fun updateNote(note: String) =
        invokeVoidFunction(
            "updateNote",
            note,
        )

    open suspend fun validateAll() =
        invokeValidationErrorCollectionFunction(
            "validateAll",
        )

    open suspend fun validateDelete() =
        invokeValidationErrorCollectionFunction(
            "validateDelete",
        )

    /**
     * Reads a boolean property instead of calling a function, so it is not suspend.
     */
    open fun getShouldUseLegacyVSMBasedTargetConfig(): Boolean =
        v8Object.getBoolean("shouldUseLegacyVSMBasedTargetConfig")
}
