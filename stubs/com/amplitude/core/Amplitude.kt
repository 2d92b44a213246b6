// Stand-in for Amplitude's analytics SDK (not served). Sends nothing anywhere: it keeps the user id, the user
// properties and the tracked events in memory (a flush empties the queue) and logs them through the logger.
package com.amplitude.core

import com.amplitude.core.events.BaseEvent
import com.amplitude.core.events.Identify

open class Amplitude(loggerProvider: LoggerProvider) {
    val logger = loggerProvider.getLogger(this)
    var userId: String? = null
        private set
    val userProperties = mutableMapOf<String, Any?>()
    val queue = mutableListOf<BaseEvent>()

    fun setUserId(userId: String?): Amplitude = apply { this.userId = userId }

    fun identify(identify: Identify): Amplitude = apply {
        userProperties.putAll(identify.properties)
        logger.debug("identify ${identify.properties}")
    }

    fun track(event: BaseEvent): Amplitude = apply {
        event.userId = userId
        queue += event
        logger.debug("track ${event.eventType} ${event.eventProperties}")
    }

    fun flush() {
        logger.debug("flush ${queue.size} events")
        queue.clear()
    }
}
