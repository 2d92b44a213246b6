/*
 * Picks the app-wide LogWriter from LogSettings.destination, and wraps a writer as a Timber tree
 * so that Timber calls reach it.
 */
package ynab.app.log

import co.touchlab.kermit.LogWriter
import kotlin.NoWhenBranchMatchedException
import timber.log.Timber
import ynab.app.LogSettings

/**
 * Create LogWriters based on the current log settings of the app.
 */
object LogWriterFactory {
    fun createLogWriter(): LogWriter {
        return when (LogSettings.destination) {
            // Local throws on assert-level logs, and Remote buffers lines in memory and reports
            // errors to Bugsnag.
            LogDestination.Local -> AssertingLogWriter()
            LogDestination.Remote -> MemoryLogWriter()
            else -> throw NoWhenBranchMatchedException()
        }
    }

    fun createTimberTree(logWriter: LogWriter): Timber.Tree {
        return TimberTree(logWriter)
    }
}
