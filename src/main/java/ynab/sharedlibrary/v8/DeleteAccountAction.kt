/*
 * Wraps the JavaScript DeleteAccountAction object in V8. Its factory builds it with the default
 * entity manager handle, and it exposes the promise-based perform call as a suspending Kotlin
 * result.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8
import app.result.Result2 as Result

open class DeleteAccountAction protected constructor(v8: V8, vararg args: Any?) :
    V8SharedLibraryLiveNewableObject(v8, jsClassName, *args) {

    companion object {
        private const val jsClassName = "ynab_mobile_exposed.features.DeleteAccountAction"

        fun createInstance(v8: V8): DeleteAccountAction {
            val cleanupList = CleanupList()
            val entityHandle = V8SharedLibraryOpaqueObjectFactory.defaultEntityManager(v8)
            cleanupList.add(entityHandle)
            val action = DeleteAccountAction(v8, entityHandle)
            cleanupList.release()
            return action
        }
    }

    open suspend fun perform(accountId: String): Result<Unit, DeleteAccountActionError> {
        // Passes the account id to the JavaScript perform method and suspends until its promise
        // settles, yielding success or a DeleteAccountActionError.
        return v8Object.invokeResultPromise("perform", accountId)
    }
}
