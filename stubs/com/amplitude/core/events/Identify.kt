// Stand-in for Amplitude's analytics SDK (not served): a set of user properties to record.
package com.amplitude.core.events

class Identify {
    val properties = mutableMapOf<String, Any?>()

    fun set(property: String, value: String): Identify = apply { properties[property] = value }
}
