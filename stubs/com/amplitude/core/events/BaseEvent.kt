// Stand-in for Amplitude's analytics SDK (not served): one tracked event.
package com.amplitude.core.events

open class BaseEvent {
    lateinit var eventType: String
    var eventProperties: MutableMap<String, Any?>? = null
    var userId: String? = null
}
