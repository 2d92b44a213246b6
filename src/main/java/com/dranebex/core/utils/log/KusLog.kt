/*
 * Writes SDK log messages to Android's Log under one tag and mirrors them as LogEvent values on a
 * shared EventBus that other code can subscribe to. Each public method maps to a numeric level,
 * and a message passes only when DranebexCore.logLevel() is at least that level.
 */
package com.dranebex.core.utils.log

import android.util.Log
import com.dranebex.core.DranebexCore

private const val DRANEBEX_TAG = "Dranebex-v3.1.1"

object KusLog : KusLogger {

    val eventBus = EventBus<LogEvent>()

    // Levels: 1 = info, 2 = error, 3 = pubnub, 4 = debug
    private fun kusLogMessage(level: Int, msg: String, exception: Exception? = null) {
        // A higher configured level lets more through: with logLevel() returning 2, info and error
        // pass, while pubnub and debug are dropped.
        if (DranebexCore.logLevel() >= level) {
            // Level 3 falls to the else branch, which writes a debug line but publishes no event.
            when (level) {
                2 -> {
                    Log.e(DRANEBEX_TAG, msg)
                    if (exception != null) {
                        Log.e(DRANEBEX_TAG, exception.stackTraceToString())
                    }
                    eventBus.publish(LogEvent.Error(msg, exception))
                }

                4 -> {
                    Log.d(DRANEBEX_TAG, msg)
                    eventBus.publish(LogEvent.Debug(msg))
                }

                1 -> {
                    Log.i(DRANEBEX_TAG, msg)
                    if (exception != null) {
                        Log.e(DRANEBEX_TAG, exception.stackTraceToString())
                    }
                    eventBus.publish(LogEvent.Info(msg, exception))
                }

                else -> Log.d(DRANEBEX_TAG, msg)
            }
        }
    }

    override fun kusLogInfo(info: String, exception: Exception?) {
        kusLogMessage(1, info, exception)
    }

    override fun kusLogDebug(info: String) {
        kusLogMessage(4, info)
    }

    override fun kusLogError(info: String, exception: Exception?) {
        kusLogMessage(2, info, exception)
    }

    override fun kusLogPubnub(info: String) {
        kusLogMessage(3, info)
        // Published outside the level check, so subscribers get every pubnub message even when the
        // Log line is filtered out.
        eventBus.publish(LogEvent.Pubnub(info))
    }
}
