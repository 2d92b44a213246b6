/*
 * Wraps a JavaScript MobileTransactionSearchQueryBuilder living in a V8 runtime, created with the
 * default entity manager just as the other live controllers are. Its one method asks the JS
 * builder for a search query and reads the result back as a MobileTransactionSearchQuery.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8

open class MobileTransactionSearchQueryBuilder protected constructor(v8: V8, vararg args: Any) : V8SharedLibraryLiveNewableObject(v8, jsClassName, *args) {

    companion object {
        private const val jsClassName: String = "ynab_mobile_exposed.queries.MobileTransactionSearchQueryBuilder"

        fun createInstance(v8: V8): MobileTransactionSearchQueryBuilder {
            val cleanupList = CleanupList()
            val entityManager = V8SharedLibraryOpaqueObjectFactory.defaultEntityManager(v8)
            cleanupList.add(entityManager)
            val obj = MobileTransactionSearchQueryBuilder(v8, entityManager)
            cleanupList.release()
            return obj
        }
    }

    /**
     * The five arguments reach the JS function in this positional order, nulls included, and the
     * type parameter names the Kotlin type the returned value is read as.
     */
    open suspend fun mobileSearchQuery(searchText: String?, budgetVersionId: String?, accountId: String?, includePending: Boolean, includeReconciled: Boolean): ynab.sharedlibrary.v8.MobileTransactionSearchQuery = v8Object.invokeFunction<ynab.sharedlibrary.v8.MobileTransactionSearchQuery>("mobileSearchQuery", *arrayOf(searchText, budgetVersionId, accountId, includePending, includeReconciled))
}
