/*
 * Makes assert-level logs throw an AssertionError and forwards every other severity to the
 * platform's log writer.
 */
package ynab.app.log

import co.touchlab.kermit.LogWriter
import co.touchlab.kermit.Severity
import co.touchlab.kermit.platformLogWriter

class AssertingLogWriter : LogWriter() {
    private val delegate = platformLogWriter()
    override fun log(severity: Severity, message: String, tag: String, throwable: Throwable?) {
        // Assert messages are thrown with the original throwable as their cause and never reach
        // the delegate.
        if (severity == Severity.Assert) {
            throw AssertionError(
                "[Please investigate! This will not crash in release builds.] $message",
                throwable
            )
        }

        delegate.log(severity, message, tag, throwable)
    }
}
