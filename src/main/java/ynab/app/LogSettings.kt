package ynab.app

import ynab.app.log.LogDestination

/**
 * Where the app's log lines go: Remote buffers them and reports errors, as the shipped app does.
 */
object LogSettings {
    val destination: LogDestination = LogDestination.Remote
}
