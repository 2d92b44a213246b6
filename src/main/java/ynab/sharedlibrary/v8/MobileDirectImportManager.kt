/*
 * Wraps a JavaScript direct-import manager that runs in a J2V8 runtime, and exposes its status
 * queries to Kotlin. Both createInstance overloads fetch a default entity manager from
 * V8SharedLibraryOpaqueObjectFactory and pass it as the first constructor argument. The second
 * overload also passes an account id. The query methods forward to JavaScript methods of the same
 * names and return their String, Long or Boolean results.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8

public open class MobileDirectImportManager: V8SharedLibraryLiveNewableObject {
    protected constructor(v8: V8, vararg args: Any?) : super(v8, "ynab_mobile_exposed.managers.MobileDirectImportManager", *args)


    companion object {
        private val jsClassName: String = "ynab_mobile_exposed.managers.MobileDirectImportManager"

        fun createInstance(v8: V8): MobileDirectImportManager {
            // The entity manager handle is registered with the list before construction and the
            // list is released after the constructor has received the handle.
            val cleanupList = CleanupList()
            val param1V8Object = V8SharedLibraryOpaqueObjectFactory.defaultEntityManager(v8)
            cleanupList.add(param1V8Object)
            val returnVal = MobileDirectImportManager(v8, param1V8Object)
            cleanupList.release()

            return returnVal
        }
        // Works like the overload above but also passes accountId as the second constructor
        // argument.
        fun createInstance(v8: V8, accountId: String): MobileDirectImportManager {
            val cleanupList = CleanupList()
            val param1V8Object = V8SharedLibraryOpaqueObjectFactory.defaultEntityManager(v8)
            cleanupList.add(param1V8Object)
            val returnVal = MobileDirectImportManager(v8, param1V8Object, accountId)
            cleanupList.release()

            return returnVal
        }
    }

    /**
     * Takes its own accountId argument, separate from any id the instance was built with.
     */
    public open suspend fun accountStatus(accountId: String): String {
        return invokeStringFunction("accountStatus", arrayOf(accountId))
    }

    public open suspend fun accountsToBeUpdated(): Long {
        return invokeLongFunction("accountsToBeUpdated", arrayOf())
    }

    public open suspend fun canUpdateBeStarted(): Boolean {
        return invokeBooleanFunction("canUpdateBeStarted", arrayOf())
    }

    public open suspend fun hasError(): Boolean {
        return invokeBooleanFunction("hasError", arrayOf())
    }

    public open suspend fun isEnabled(): Boolean {
        return invokeBooleanFunction("isEnabled", arrayOf())
    }
}
