/*
 * Calls a named JavaScript function in the V8 runtime and converts its result to a
 * FamilyInviteResponse, first awaiting the runtime and coordinating with apiMutex; the helper
 * picks a return converter and delegates to suspendFromJsInternal.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8
import kotlinx.coroutines.sync.withLock
import ynab.sharedlibrary.FamilyInviteResponse
import ynab.sharedlibrary.waitForUnlock

internal suspend fun V8SharedLibraryBase.executeFamilyInviteJs(
    functionName: String,
    vararg args: Any?
): FamilyInviteResponse {
    val initializedV8 = awaitV8Runtime()
    // Critical functions hold apiMutex for the whole call, so they run one at a time.
    if (functionName in criticalFunctions) {
        return apiMutex.withLock {
            runFamilyInviteJs(
                initializedV8,
                functionName,
                *args
            )
        }
    }

    // Other functions only wait until the mutex is free, then run without holding it.
    apiMutex.waitForUnlock()
    return runFamilyInviteJs(initializedV8, functionName, *args)
}

@Suppress("UNCHECKED_CAST")
private suspend inline fun V8SharedLibraryBase.runFamilyInviteJs(
    initializedV8: V8,
    functionName: String,
    vararg args: Any?
): FamilyInviteResponse {
    val converters = converters()
    val converter = if (ViewState::class.java.isAssignableFrom(FamilyInviteResponse::class.java)) {
        converters.viewState as ReturnConverter<FamilyInviteResponse>
    } else {
        converters.familyInviteResponseConverter as ReturnConverter<FamilyInviteResponse>
    }
    return suspendFromJsInternal(
        initializedV8,
        functionName,
        converter,
        *args
    )
}
