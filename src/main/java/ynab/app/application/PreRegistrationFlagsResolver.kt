/*
 * Fetches pre-registration feature flags from the shared library once and stores them in
 * FeatureFlagStore. The fetch runs in the injected scope, so resolve returns immediately.
 */
package ynab.app.application

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber
import app.userstore.FeatureFlagStore
import ynab.sharedlibrary.v8.V8SharedLibrary

class PreRegistrationFlagsResolver internal constructor(
    private val featureFlags: FeatureFlagStore,
    private val sharedLibrary: V8SharedLibrary,
    private val scope: CoroutineScope,
) {
    /**
     * Fetches pre registration flags and stores them
     * if they haven't been stored yet
     */
    fun resolve() {
        // This check runs before the coroutine starts, so calls made before the save completes
        // each launch their own fetch.
        if (featureFlags.hasStoredFlags()) return
        scope.launch {
            val flagsResult = runCatching { sharedLibrary.determinePreRegistrationFeatureFlags() }
            if (flagsResult.isSuccess) {
                // Flags are stored only on success; after a failure nothing is saved, so the next
                // resolve fetches again.
                featureFlags.saveFlags(flagsResult.getOrThrow().toSet())
            }
            flagsResult.exceptionOrNull()?.let {
                Timber.e(it, "Error fetching pre registration flags")
            }
        }
    }
}
