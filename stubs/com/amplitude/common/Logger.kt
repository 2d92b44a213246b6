// Stand-in for Amplitude's analytics SDK (com.amplitude:analytics-android), which no registry here serves:
// the logger the SDK reports through.
package com.amplitude.common

interface Logger {
    var logMode: LogMode

    fun debug(message: String)
    fun error(message: String)
    fun info(message: String)
    fun warn(message: String)

    enum class LogMode { DEBUG, INFO, WARN, ERROR, OFF }
}
