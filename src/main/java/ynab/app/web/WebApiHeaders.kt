/*
 * Builds one fixed map of HTTP header values for web API calls from the stored session token, a
 * device ID and the device's build details, all computed once when the object is constructed.
 */
package ynab.app.web

import android.os.Build
import app.userstore.UserStore
import ynab.app.usecases.DeviceIdReader

class WebApiHeaders(
    userStore: UserStore,
    getDatabaseDeviceIdUseCase: DeviceIdReader
) {

    /**
     * Construction throws IllegalStateException when no device ID is available, so no instance
     * exists without one.
     */
    private val deviceId = getDatabaseDeviceIdUseCase.getDeviceId() ?: error(
        "Database device ID is unavailable. Unable to provide all required headers for WebView API call."
    )

    /**
     * A missing user or token gives an empty session token value rather than a failure.
     */
    val headers: Map<String, String> = mapOf(
        "X-Session-Token" to userStore.user?.sessionToken.orEmpty(),
        "X-YNAB-Device-Id" to deviceId,
        "X-YNAB-Mobile-App" to "Mobile",
        "X-YNAB-Device-Type" to Build.MODEL,
        "X-YNAB-Device-OS" to "Android",
        "X-YNAB-Device-OS-Version" to Build.VERSION.RELEASE,
        "X-YNAB-Device-App-Version" to "24.13.1",
    )

    companion object
}
