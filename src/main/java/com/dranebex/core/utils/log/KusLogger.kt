/*
 * Logging contract implemented by KusLog; exception parameters default to null.
 */
package com.dranebex.core.utils.log

interface KusLogger {
    fun kusLogInfo(info: String, exception: Exception? = null)
    fun kusLogDebug(info: String)
    fun kusLogError(info: String, exception: Exception? = null)
    fun kusLogPubnub(info: String)
}
