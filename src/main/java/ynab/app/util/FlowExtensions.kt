package ynab.app.util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Returns a flow that mirrors the original flow, but ignores emissions that are more frequent than specified.
 *
 * @param windowDuration The duration of the throttling window, in milliseconds. The first event emitted by the
 * original flow within the window will be propagated, and any subsequent emissions will be throttled.
 */
fun <T> Flow<T>.throttleFirst(windowDuration: Long): Flow<T> = flow {
    var lastEmitTime = System.currentTimeMillis()
    var blocked = false

    this@throttleFirst.collect { value ->
        val currentTime = System.currentTimeMillis()
        val timeSinceLast = currentTime - lastEmitTime

        if (timeSinceLast >= windowDuration) {
            // Advances by whole windows so boundaries stay aligned to when collection started:
            // with a 100 ms window and an event at 250 ms, the window restarts at 200.
            lastEmitTime += (timeSinceLast / windowDuration * windowDuration)
            blocked = false
        }

        if (!blocked) {
            emit(value)
            blocked = true
        }
    }
}
