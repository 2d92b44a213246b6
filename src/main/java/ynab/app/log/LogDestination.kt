/*
 * Selects which LogWriter the factory builds: Local asserts, and Remote buffers lines and reports
 * errors.
 */
package ynab.app.log

enum class LogDestination {
    Local,
    Remote
}
