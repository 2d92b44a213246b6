package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8

open class MobileAccountEditor: V8SharedLibraryLiveNewableObject {
    /**
     * Protected so that instances come only from createInstance. The JS class name and args are
     * handed to the base class, which builds the matching JS object.
     */
    protected constructor(v8: V8, vararg args: Any?): super(v8, "ynab_mobile_exposed.managers.MobileAccountEditor", *args)

    /**
    * @param newBalance new balance of the account, expressed in milliunits
    * @param forceNegativeBalanceForLiabilityAccounts typically this should be false. when set to false, positive balances will be inverted for liability accounts (credit cards). when set to true, any balance set to this accountEditor will not modify the balance of the selected account. useful when saving changes to an account that had its balance modified by the user in the UI.
    * @param isCreate set to true if this adjustment is as a result of creating a new account (i.e. - user is creating an account with a non-zero balance)
    * @param isReconciliation set to true if this adjustment is as a result of the user reconciling the account
    * @param memo optional, can be emptyString. if specified, this string will be used as the memo text for the adjustment transaction
    */

    open suspend fun adjustAccountBalance(
        newBalance: Long,
        forceNegativeBalanceForLiabilityAccounts: Boolean,
        isCreate: Boolean,
        isReconciliation: Boolean,
        memo: String
    )
    {
        // Arguments are passed by position, so their order must match the JS adjustAccountBalance
        // signature. For example, a balance of 12.34 is passed as 12340.
        invokeVoidFunction("adjustAccountBalance", arrayOf<Any?>(newBalance, forceNegativeBalanceForLiabilityAccounts, isCreate, isReconciliation, memo))
    }

    /**
    * @return a list of any validation errors (no changes will be made and no save will be attempted if there are validation errors)
    */

    open suspend fun saveChanges(): ValidationErrorCollection
    {
        return invokeValidationErrorCollectionFunction("saveChanges", arrayOf<Any?>(), )
    }

    /**
    * @param newBalance new balance of the account, expressed in milliunits
    * @param forceNegativeBalanceForLiabilityAccounts typically this should be false. when set to false, positive balances will be inverted for liability accounts (credit cards). when set to true, any balance set to this accountEditor will not modify the balance of the selected account. useful when saving changes to an account that had its balance modified by the user in the UI.
    * @return a list of any validation errors (no changes will be made and no save will be attempted if there are validation errors)
    */

    open suspend fun saveChangesAndAdjustBalance(newBalance: Long, forceNegativeBalanceForLiabilityAccounts: Boolean): ValidationErrorCollection
    {
        return invokeValidationErrorCollectionFunction("saveChangesAndAdjustBalance", arrayOf<Any?>(newBalance, forceNegativeBalanceForLiabilityAccounts), )
    }

    /**
    * @param newBalance new balance of the account, expressed in milliunits
    * @return a list of any validation errors (no changes will be made and no save will be attempted if there are validation errors)
    */

    open suspend fun saveChangesAndReconcile(newBalance: Long): ValidationErrorCollection
    {
        return invokeValidationErrorCollectionFunction("saveChangesAndReconcile", arrayOf<Any?>(newBalance), )
    }

    /**
    * Allow the user to change the name of the account. This is a field on account which is pending a save to any validations or errors to be displayed.
    * @param name new name for this account
    */

    open suspend fun setAccountName(name: String)
    {
        invokeVoidFunction("setAccountName", arrayOf<Any?>(name))
    }

    /**
    * @param note new note for this account
    */

    open suspend fun setAccountNote(note: String)
    {
        invokeVoidFunction("setAccountNote", arrayOf<Any?>(note))
    }

    open suspend fun setAccountType(accountType: AccountType)
    {
        // Only the raw value crosses into V8, so the JS side sees a primitive rather than the
        // Kotlin enum.
        invokeVoidFunction("setAccountType", arrayOf<Any?>(accountType.rawValue))
    }

    open suspend fun setOnBudget(onBudget: Boolean)
    {
        invokeVoidFunction("setOnBudget", arrayOf<Any?>(onBudget))
    }

    // Goes through the generic suspend call path on the V8 dispatcher
    open suspend fun unlinkFromDirectImport(
    ): ValidationErrorCollection
    {
        return invokeSuspendFunction<ValidationErrorCollection>("unlinkFromDirectImport", arrayOf<Any?>())
    }

    open suspend fun validateAll(): ValidationErrorCollection
    {
        return invokeValidationErrorCollectionFunction("validateAll", arrayOf<Any?>(), )
    }

    companion object {
        fun createInstance(v8: V8): MobileAccountEditor
        {
            val cleanupList = CleanupList()
            // The default entity manager becomes the first JS constructor argument. Both overloads
            // rely on it coming before any other argument.
            val res = V8SharedLibraryOpaqueObjectFactory.defaultEntityManager(v8).cleanupFirst(cleanupList) { entityManager ->
                MobileAccountEditor(v8, entityManager)
            }
            // cleanupList is released only after the editor has been constructed from the entity
            // manager.
            cleanupList.release()
            return res
        }

        fun createInstance(v8: V8, accountId: String): MobileAccountEditor
        {
            val cleanupList = CleanupList()
            // accountId goes after the entity manager, so the argument order must match the JS
            // constructor.
            val res = V8SharedLibraryOpaqueObjectFactory.defaultEntityManager(v8).cleanupFirst(cleanupList) { entityManager ->
                MobileAccountEditor(v8, entityManager, accountId)
            }
            cleanupList.release()
            return res
        }

        /**
         * Must stay equal to the class name string passed to super in the constructor. Otherwise
         * the two would name different JS classes.
         */
        private const val jsClassName = "ynab_mobile_exposed.managers.MobileAccountEditor"
    }
}
