/*
 * Wraps library setup as a suspending CoroutineScope extension that passes every argument
 * unchanged to V8SharedLibrary.initializeSharedLibrary and returns when that call completes.
 */
package ynab.sharedlibrary.v8

import kotlinx.coroutines.CoroutineScope
import ynab.sharedlibrary.DeviceInfo

@Suppress("unused")
suspend fun CoroutineScope.initializeSharedLibraryBlock(
    library: V8SharedLibrary,
    serverUrl: String,
    deviceInfo: DeviceInfo,
    refreshDatabaseAtStartup: Boolean,
    apiAdapter: Any
) {
    library.initializeSharedLibrary(serverUrl, deviceInfo, refreshDatabaseAtStartup, apiAdapter)
}
