/*
 * Adapts Amplitude's logger to Timber by mapping each level to the Timber call of the same name.
 * logMode is stored for Amplitude and can be reassigned, while these methods pass on every
 * message.
 */
package app.analytics

import com.amplitude.common.Logger
import com.amplitude.common.Logger.LogMode
import timber.log.Timber

class TimberAmplitudeLogger(
    initialLogMode: LogMode,
) : Logger {
    override var logMode: LogMode = initialLogMode

    override fun debug(message: String) = Timber.d(message)
    override fun error(message: String) = Timber.e(message)
    override fun info(message: String) = Timber.i(message)
    override fun warn(message: String) = Timber.w(message)
}
