// Stand-in for Amplitude's analytics SDK (not served): the Android client's settings.
package com.amplitude.android

import android.content.Context
import com.amplitude.core.LoggerProvider
import com.amplitude.core.ServerZone

class Configuration(
    val apiKey: String,
    val context: Context,
    val serverZone: ServerZone,
    val loggerProvider: LoggerProvider,
    val locationListening: Boolean,
    val defaultTracking: DefaultTrackingOptions,
)

/** Which events the SDK would track by itself. */
class DefaultTrackingOptions(val sessions: Boolean, val appLifecycles: Boolean, val deepLinks: Boolean, val screenViews: Boolean) {
    companion object {
        val NONE = DefaultTrackingOptions(false, false, false, false)
    }
}
