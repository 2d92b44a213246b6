/*
 * Wraps a JavaScript loan account manager factory object inside a V8 runtime. createInstance
 * builds that object with the runtime's default entity manager, and createLoanAccountManager
 * passes an account ID to the JS method of the same name.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8

open class LoanAccountManagerFactory protected constructor(v8: V8, vararg args: Any) : V8SharedLibraryLiveNewableObject(v8, jsClassName, *args) {

    open suspend fun createLoanAccountManager(accountID: String): LoanAccountManager? {
        return v8Object.invokeFunction<LoanAccountManager?>("createLoanAccountManager", accountID)
    }

    companion object {
        private const val jsClassName = "ynab_mobile_exposed.viewStateModels.LoanAccountManagerFactory"

        fun createInstance(v8: V8): LoanAccountManagerFactory {
            val cleanupList = CleanupList()
            val entityManager = V8SharedLibraryOpaqueObjectFactory.defaultEntityManager(v8)
            cleanupList.add(entityManager)
            val factory = LoanAccountManagerFactory(v8, entityManager)
            // This line runs only if the constructor returns, so a throw leaves the list
            // unreleased.
            cleanupList.release()
            return factory
        }
    }
}
