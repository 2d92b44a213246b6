/*
 * Runs a named JavaScript function in the V8 runtime and converts its result to a nullable
 * TransactionBuilder. The call is coordinated with other library calls through the shared
 * apiMutex.
 */
package ynab.sharedlibrary.v8

import kotlinx.coroutines.sync.withLock
import ynab.sharedlibrary.transactionmanager.TransactionBuilder
import ynab.sharedlibrary.waitForUnlock

internal suspend fun v8ASL_mobiletransactionmanager_executeJs(
    base: V8SharedLibraryBase,
    fnName: String,
    params: Array<Any?>,
): ynab.sharedlibrary.transactionmanager.TransactionBuilder? {
    // The runtime is obtained before the mutex is touched, so the lock is never held while waiting
    // for it.
    val v8 = base.awaitV8Runtime()

    suspend fun callJs(): ynab.sharedlibrary.transactionmanager.TransactionBuilder? {
        val converters = base.converters()
        // View states have their own converter; anything else uses the transaction builder converter
        @Suppress("UNCHECKED_CAST")
        val converter = (if (ViewState::class.java.isAssignableFrom(TransactionBuilder::class.java)) {
            converters.viewState
        } else {
            converters.transactionBuilderConverter
        }) as ReturnConverter<ynab.sharedlibrary.transactionmanager.TransactionBuilder>
        return base.suspendFromJsInternal(v8, fnName, converter, *params)
    }

    // Functions outside criticalFunctions only wait, via waitForUnlock, for the mutex to be
    // released and then run without taking it. Critical functions hold it for the whole call, so
    // they exclude one another.
    return if (fnName !in base.criticalFunctions) {
        base.apiMutex.waitForUnlock()
        callJs()
    } else {
        base.apiMutex.withLock { callJs() }
    }
}
