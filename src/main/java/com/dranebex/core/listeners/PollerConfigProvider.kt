package com.dranebex.core.listeners

/** Takes the chat refresh interval the server sends in its responses. */
interface PollerConfigProvider {
    fun updateRefreshInterval(intervalInMs: Long)
}
