/*
 * Supplies Amplitude with a logger that writes through Timber, at debug level when verbose is set
 * and at info level otherwise.
 */
package app.analytics

import com.amplitude.common.Logger
import com.amplitude.common.Logger.LogMode
import com.amplitude.core.Amplitude
import com.amplitude.core.LoggerProvider

class AmplitudeLoggerFactory(
    private val verbose: Boolean,
) : LoggerProvider {
    override fun getLogger(amplitude: Amplitude): Logger {
        return TimberAmplitudeLogger(
            when (verbose) {
                true -> LogMode.DEBUG
                else -> LogMode.INFO
            }
        )
    }
}
