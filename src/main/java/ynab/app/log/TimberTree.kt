/*
 * Adapts Timber to Kermit: each Timber log call is forwarded to the wrapped LogWriter, with its
 * Android priority mapped to a Kermit severity and unknown priorities treated as Verbose.
 */
package ynab.app.log

import android.util.Log
import co.touchlab.kermit.LogWriter
import co.touchlab.kermit.Severity
import timber.log.Timber

/**
 * Converts Timber.d(), Timber.e(), etc calls into the common LogWriter API
 */
class TimberTree(private val writer: LogWriter) : Timber.Tree() {
    private fun Int.toSeverity(): Severity {
        return when (this) {
            Log.VERBOSE -> Severity.Verbose
            Log.DEBUG -> Severity.Debug
            Log.INFO -> Severity.Info
            Log.WARN -> Severity.Warn
            Log.ERROR -> Severity.Error
            Log.ASSERT -> Severity.Assert
            else -> Severity.Verbose
        }
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // A null Timber tag becomes an empty string, because the LogWriter call takes a non-null
        // tag.
        writer.log(priority.toSeverity(), message, tag ?: "", t)
    }
}
