/*
 * Delivers each published event synchronously to every registered handler, in subscription order,
 * on the publishing thread.
 */
package com.dranebex.core.utils.log

import java.util.concurrent.CopyOnWriteArrayList

class EventBus<T> {
    /**
     * Copy-on-write, so publish walks a snapshot while handlers are added or removed.
     */
    private val subscribers: MutableList<(T) -> Unit> = CopyOnWriteArrayList()

    fun publish(event: T) {
        for (subscriber: (T) -> Unit in subscribers) {
            subscriber(event)
        }
    }

    fun subscribe(handler: (T) -> Unit) {
        subscribers.add(handler)
    }

    fun unsubscribe(handler: (T) -> Unit) {
        subscribers.remove(handler)
    }
}
