/*
 * Wraps a JavaScript MobileServerSyncController object living in a V8 runtime so Kotlin code can
 * check, suspend and resume syncing with the server. createInstance builds the JS object with the
 * runtime's default entity manager as its one constructor argument, and each suspend method
 * forwards a call by name to that live object.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8

open class MobileServerSyncController protected constructor(v8: V8, vararg args: Any) : V8SharedLibraryLiveNewableObject(v8, jsClassName, *args) {

    companion object {
        private const val jsClassName: String = "ynab_mobile_exposed.managers.MobileServerSyncController"

        fun createInstance(v8: V8): MobileServerSyncController {
            // The entity manager is registered with the cleanup list before the constructor runs,
            // and the list is released only after the constructor has returned.
            val cleanupList = CleanupList()
            val entityManager = V8SharedLibraryOpaqueObjectFactory.defaultEntityManager(v8)
            cleanupList.add(entityManager)
            val obj = MobileServerSyncController(v8, entityManager)
            cleanupList.release()
            return obj
        }
    }

    open suspend fun isSyncingWithServerSuspended(): Boolean = invokeBooleanFunction("isSyncingWithServerSuspended", *arrayOf())

    open suspend fun resumeSyncingWithServer() {
        invokeVoidFunction("resumeSyncingWithServer", *arrayOf())
    }

    open suspend fun suspendSyncingWithServer() {
        invokeVoidFunction("suspendSyncingWithServer", *arrayOf())
    }
}
