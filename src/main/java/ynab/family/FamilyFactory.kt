/*
 * Hands out one shared FamilyManager and holds it only weakly, so it can be garbage-collected once
 * no caller keeps it. A new one is built only after the V8 library finishes initializing.
 */
package ynab.family

import java.lang.ref.WeakReference
import ynab.sharedlibrary.v8.FamilyManager
import ynab.sharedlibrary.v8.V8SharedLibrary

class FamilyFactory(private val sharedLibrary: V8SharedLibrary) {
    private var managerReference: WeakReference<FamilyManager>? = null

    fun clear() {
        managerReference = null
    }

    suspend fun getOrCreateManager(): FamilyManager {
        // A new manager gets initializeFlow before it is cached. After clear, or after collection,
        // the next call builds a fresh one.
        return managerReference?.get() ?: FamilyManager.createInstance(
            v8 = sharedLibrary.awaitInitializedV8()
        ).also {
            it.initializeFlow()
            managerReference = WeakReference(it)
        }
    }
}
