/*
 * Contract for reporting errors remotely; implemented by KusRemoteLog.
 */
package com.dranebex.core.utils.log

interface KusRemoteLogger {
    fun logError(tag: String, message: String, exception: Exception? = null)
}
