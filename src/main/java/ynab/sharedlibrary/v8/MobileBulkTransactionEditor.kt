/*
 * Wraps a JavaScript bulk transaction editor that runs inside a V8 runtime and exposes it as
 * suspend Kotlin methods, each forwarding to the JS function of the same name through helpers
 * inherited from V8SharedLibraryLiveNewableObject. Callers build the selection with transaction
 * ids and then query or act on it. Actions such as approve, clearUnclear, delete and matchUnmatch
 * each come as four calls: a title, an enabled check, a preflight that returns a
 * BulkTransactionValidationResult, and the action itself, which returns ValidationError?.
 * Instances are built only through createInstance, which supplies the default entity manager as
 * the constructor argument.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8
import java.time.LocalDate

/**
 * The constructor is protected, so outside code goes through createInstance. Any newArgs are
 * spread after jsClassName to the superclass, which builds the JS object of that class with them.
 */
open class MobileBulkTransactionEditor protected constructor(
    v8: V8,
    vararg newArgs: Any?
) : V8SharedLibraryLiveNewableObject(v8, jsClassName, *newArgs) {
    /**
     * Adds one id to the selection that the count, sum, enabled and action calls below work on.
     */
    open suspend fun addTransactionId(transactionId: String): Unit =
        invokeVoidFunction("addTransactionId", transactionId)

    /**
     * Passes the whole list in one call to the JS side rather than looping over addTransactionId
     * here.
     */
    open suspend fun addTransactionIds(transactionIds: List<String>): Unit =
        invokeVoidFunction("addTransactionIds", transactionIds)

    /**
     * Returns null when the JS call yields no validation error, and otherwise the error that
     * describes why approval was refused.
     */
    open suspend fun approve(): ValidationError? =
        invokeNullableValidationErrorFunction("approve")

    open suspend fun approveActionTitle(): String =
        invokeStringFunction("approveActionTitle")

    open suspend fun approveEnabled(): Boolean =
        invokeBooleanFunction("approveEnabled")

    /**
     * The three checkedId getters return the id the JS side reports as checked in each picker, or
     * null when it reports none.
     */
    open suspend fun checkedIdForAccountSelection(): String? =
        invokeNullableStringFunction("checkedIdForAccountSelection")

    open suspend fun checkedIdForCategorySelection(): String? =
        invokeNullableStringFunction("checkedIdForCategorySelection")

    open suspend fun checkedIdForPayeeSelection(): String? =
        invokeNullableStringFunction("checkedIdForPayeeSelection")

    open suspend fun clearUnclear(): ValidationError? =
        invokeNullableValidationErrorFunction("clearUnclear")

    open suspend fun clearUnclearActionTitle(): String =
        invokeStringFunction("clearUnclearActionTitle")

    open suspend fun clearUnclearEnabled(): Boolean =
        invokeBooleanFunction("clearUnclearEnabled")

    /**
     * Unlike the other getters, this calls the generic invokeFunction on v8Object directly, typed
     * as LocalDate, and may return null.
     */
    open suspend fun commonMonthForCategoryBalances(): LocalDate? =
        v8Object.invokeFunction<LocalDate>("commonMonthForCategoryBalances")

    open suspend fun containsTransactionId(transactionId: String): Boolean =
        invokeBooleanFunction("containsTransactionId", transactionId)

    /**
     * JS numbers come back as Long through the long helper, and the same applies to sum.
     */
    open suspend fun count(): Long =
        invokeLongFunction("count")

    open suspend fun delete(): ValidationError? =
        invokeNullableValidationErrorFunction("delete")

    open suspend fun deleteActionTitle(): String =
        invokeStringFunction("deleteActionTitle")

    open suspend fun deleteEnabled(): Boolean =
        invokeBooleanFunction("deleteEnabled")

    /**
     * Returns a full BulkTransactionValidationResult rather than a nullable ValidationError, so
     * duplicate has no separate preflight call.
     */
    open suspend fun duplicate(): BulkTransactionValidationResult =
        invokeBulkTransactionValidationResultFunction("duplicate")

    open suspend fun duplicateEnabled(): Boolean =
        invokeBooleanFunction("duplicateEnabled")

    /**
     * The flag value may be null, and null is passed to the JS function unchanged.
     */
    open suspend fun flag(flag: String?): Unit =
        invokeVoidFunction("flag", flag)

    open suspend fun flagEnabled(): Boolean =
        invokeBooleanFunction("flagEnabled")

    open suspend fun matchUnmatch(): ValidationError? =
        invokeNullableValidationErrorFunction("matchUnmatch")

    open suspend fun matchUnmatchActionTitle(): String =
        invokeStringFunction("matchUnmatchActionTitle")

    open suspend fun matchUnmatchEnabled(): Boolean =
        invokeBooleanFunction("matchUnmatchEnabled")

    open suspend fun moveToAccountActionTitle(): String =
        invokeStringFunction("moveToAccountActionTitle")

    open suspend fun moveToAccountEnabled(): Boolean =
        invokeBooleanFunction("moveToAccountEnabled")

    /**
     * The move action takes the target account id and can be checked first with
     * preflightMoveToAccountId using the same id.
     */
    open suspend fun moveToAccountId(accountId: String): ValidationError? =
        invokeNullableValidationErrorFunction("moveToAccountId", accountId)

    open suspend fun preflightApprove(): BulkTransactionValidationResult =
        invokeBulkTransactionValidationResultFunction("preflightApprove")

    open suspend fun preflightClearUnclear(): BulkTransactionValidationResult =
        invokeBulkTransactionValidationResultFunction("preflightClearUnclear")

    open suspend fun preflightDelete(): BulkTransactionValidationResult =
        invokeBulkTransactionValidationResultFunction("preflightDelete")

    open suspend fun preflightMatchUnmatch(): BulkTransactionValidationResult =
        invokeBulkTransactionValidationResultFunction("preflightMatchUnmatch")

    open suspend fun preflightMove(): BulkTransactionValidationResult =
        invokeBulkTransactionValidationResultFunction("preflightMove")

    open suspend fun preflightMoveToAccountId(accountId: String): BulkTransactionValidationResult =
        invokeBulkTransactionValidationResultFunction("preflightMoveToAccountId", accountId)

    open suspend fun preflightSetCategoryId(categoryId: String): BulkTransactionValidationResult =
        invokeBulkTransactionValidationResultFunction("preflightSetCategoryId", categoryId)

    open suspend fun removeFlagEnabled(): Boolean =
        invokeBooleanFunction("removeFlagEnabled")

    open suspend fun removeTransactionId(transactionId: String): Unit =
        invokeVoidFunction("removeTransactionId", transactionId)

    open suspend fun reset(): Unit =
        invokeVoidFunction("reset")

    open suspend fun selectedDescription(): String =
        invokeStringFunction("selectedDescription")

    open suspend fun setCategoryActionTitle(): String =
        invokeStringFunction("setCategoryActionTitle")

    open suspend fun setCategoryEnabled(): Boolean =
        invokeBooleanFunction("setCategoryEnabled")

    open suspend fun setCategoryToId(id: String): ValidationError? =
        invokeNullableValidationErrorFunction("setCategoryToId", id)

    open suspend fun sum(): Long =
        invokeLongFunction("sum")

    /**
     * A Long index is passed to JS, and null comes back when the JS side returns no id for that
     * position.
     */
    open suspend fun transactionIdAtIndex(index: Long): String? =
        invokeNullableStringFunction("transactionIdAtIndex", index)

    companion object {
        // The fully qualified JS class name the superclass uses to build the wrapped object.
        private const val jsClassName = "ynab_mobile_exposed.managers.MobileBulkTransactionEditor"

        // Builds an editor backed by the default entity manager, handling that argument through a
        // CleanupList.
        fun createInstance(v8: V8): MobileBulkTransactionEditor {
            val cleanupList = CleanupList()
            // The entity manager is registered in cleanupList straight away, before the editor is
            // constructed.
            val newArgs = V8SharedLibraryOpaqueObjectFactory.defaultEntityManager(v8)
            cleanupList.add(newArgs)

            val editor = MobileBulkTransactionEditor(v8, newArgs)
            // The list is released only after construction returns, so the editor is built first.
            cleanupList.release()
            return editor
        }
    }
}
