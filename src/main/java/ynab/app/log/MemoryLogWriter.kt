/*
 * Keeps the most recent 300 formatted log lines in memory and reports errors to Bugsnag as they
 * are logged. log appends each line to a buffer under a lock. attachBufferedLogs and toString read
 * that buffer under the same lock, so error reports carry the lines logged before them.
 */
package ynab.app.log

import android.util.Patterns
import co.touchlab.kermit.LogWriter
import co.touchlab.kermit.Severity
import com.bugsnag.android.Bugsnag
import com.bugsnag.android.Event
import java.time.LocalDateTime

class MemoryLogWriter : LogWriter() {
    /**
     * Holds pairs of a zero-padded sequence number and a timestamped line. The capacity is 301
     * because each line is added before the oldest one is dropped.
     */
    private val lines = ArrayDeque<Pair<String, String>>(300 + 1)
    private var sequenceNumber = 0

    override fun isLoggable(tag: String, severity: Severity): Boolean {
        // Severities below Info, meaning Verbose and Debug, are reported as not loggable.
        return severity >= MIN_SEVERITY
    }

    override fun log(severity: Severity, message: String, tag: String, throwable: Throwable?) {
        val line = buildString(message.length + 32) {
            // Right-aligns short tags to 24 characters and cuts longer tags down to their first
            // 24.
            append(tag.padStart(24).take(24))
            append(' ')

            append(
                when (severity) {
                    Severity.Verbose -> "V"
                    Severity.Debug -> "D"
                    Severity.Info -> "I"
                    Severity.Warn -> "W"
                    Severity.Error -> "E"
                    Severity.Assert -> "A"
                }
            )

            append(' ')
            append(message)
        }

        // access to lines must be synchronized because this is shared across threads
        synchronized(lines) {
            // Sequence numbers are padded to four digits, so 7 becomes "0007", and numbers past
            // 9999 simply grow longer.
            lines.add(
                Pair(
                    (sequenceNumber++).toString().padStart(4, '0'),
                    "${LocalDateTime.now()} $line"
                )
            )

            if (lines.size > 300) {
                lines.removeFirst()
            }
        }

        // An assert message is reported even without a throwable, because it is wrapped in a new
        // AssertionError.
        val reportable = if (severity == Severity.Assert) {
            AssertionError(message, throwable)
        } else throwable

        if (reportable != null && reportable.isReportable()) {
            Bugsnag.notify(reportable) { errorEvent ->
                errorEvent.severity = when (severity) {
                    Severity.Verbose,
                    Severity.Debug,
                    Severity.Info -> com.bugsnag.android.Severity.INFO
                    Severity.Warn -> com.bugsnag.android.Severity.WARNING
                    Severity.Assert,
                    Severity.Error -> com.bugsnag.android.Severity.ERROR
                }

                true
            }
        }
    }

    fun attachBufferedLogs(errorEvent: Event) {
        synchronized(lines) {
            for ((sequence, line) in lines) {
                // Email addresses are replaced before each line is attached under its sequence
                // number in the "Log" section.
                errorEvent.addMetadata(
                    "Log",
                    sequence,
                    Patterns.EMAIL_ADDRESS.matcher(line).replaceAll("[redacted email]")
                )
            }
        }
    }

    override fun toString(): String {
        val result = StringBuilder()
        synchronized(lines) {
            for ((sequence, line) in lines) {
                result.append("$sequence $line")
                result.appendLine()
            }
        }
        return result.toString()
    }

    companion object {
        private val MIN_SEVERITY = Severity.Info
    }
}
