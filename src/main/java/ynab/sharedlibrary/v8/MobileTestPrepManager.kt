/*
 * Wraps a JavaScript test-preparation manager object inside a V8 runtime, with each Kotlin method
 * forwarding its name and arguments to the JS instance. Instances come from createInstance, which
 * builds the JS object with the default entity manager as its only constructor argument.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8

open class MobileTestPrepManager protected constructor(v8: V8, vararg constructorArgs: Any?) : V8SharedLibraryLiveNewableObject(v8, jsClassName, *constructorArgs) {

    /**
     * Unlike the other calls, this goes through invokeVoidFunction rather than
     * invokeSuspendFunction.
     */
    open suspend fun skipFtue(): Unit =
        invokeVoidFunction("skipFtue")

    open suspend fun createBudget(budgetName: String, jsonCategorySet: String): String {
        return invokeSuspendFunction("createBudget", budgetName, jsonCategorySet)
    }

    open suspend fun enableFeatureFlags(flags: List<String>): Unit =
        invokeSuspendFunction("enableFeatureFlags", flags)

    open suspend fun confirmEmail(): Unit =
        invokeSuspendFunction("confirmEmail")

    open suspend fun inviteTogetherMember(name: String, email: String, budgets: List<String>): Unit =
        invokeSuspendFunction("inviteTogetherMember", name, email, budgets)

    open suspend fun setTogetherName(name: String): Unit =
        invokeSuspendFunction("setTogetherName", name)

    open suspend fun createAccount(
        accountName: String,
        accountType: AccountType,
        balance: Long,
        debtInterestRate: Long?,
        debtMinimumPayment: Long?,
        debtPairedCategory: String?,
        isClosed: Boolean,
        sortIndex: Long
    ): String {
        // The account type is passed as its rawValue and the other arguments are passed unchanged,
        // so the three debt fields may be null.
        return invokeSuspendFunction(
            "createAccount",
            accountName,
            accountType.rawValue,
            balance,
            debtInterestRate,
            debtMinimumPayment,
            debtPairedCategory,
            isClosed,
            sortIndex
        )
    }

    companion object {
        /**
         * Passed to the superclass constructor along with the constructor arguments.
         */
        private const val jsClassName = "ynab_mobile_exposed.managers.MobileTestPrepManager"

        fun createInstance(v8: V8): MobileTestPrepManager {
            // The default entity manager is handed to the JS constructor and released once the instance exists.
            val cleanupStack = CleanupList()
            val entityManager = V8SharedLibraryOpaqueObjectFactory.defaultEntityManager(v8)
            cleanupStack.add(entityManager)
            val manager = MobileTestPrepManager(v8, entityManager)
            // Release runs only after the constructor returns, so the entity manager is held
            // throughout construction.
            cleanupStack.release()
            return manager
        }
    }
}
