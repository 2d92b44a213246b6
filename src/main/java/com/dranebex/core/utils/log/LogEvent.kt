/*
 * Closed set of events KusLog publishes, one subclass per level; Debug and Pubnub carry no
 * exception.
 */
package com.dranebex.core.utils.log

sealed class LogEvent {
    data class Info(val message: String, val exception: Exception?) : LogEvent()
    data class Debug(val message: String) : LogEvent()
    data class Error(val message: String, val exception: Exception?) : LogEvent()
    data class Pubnub(val message: String) : LogEvent()
}
