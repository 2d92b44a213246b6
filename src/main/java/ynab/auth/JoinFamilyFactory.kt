/*
 * Reuses one JoinFamilyManager while something else still holds it strongly. The cache holds only
 * a weak reference, so the manager can be garbage collected. When the reference is cleared or was
 * never set, the factory waits for the shared library's V8 to initialize, then creates and caches
 * a new manager.
 */
package ynab.auth

import java.lang.ref.WeakReference
import ynab.sharedlibrary.v8.JoinFamilyManager
import ynab.sharedlibrary.v8.V8SharedLibrary

class JoinFamilyFactory(
    private val sharedLibrary: V8SharedLibrary,
) {
    private var managerRef: WeakReference<JoinFamilyManager>? = null

    suspend fun getOrCreateManager(): JoinFamilyManager {
        val manager = managerRef?.get()
        if (manager != null) {
            return manager
        }
        val initializedV8 = sharedLibrary.awaitInitializedV8()
        return JoinFamilyManager.createInstance(initializedV8).also { manager ->
            managerRef = WeakReference(manager)
        }
    }
}
