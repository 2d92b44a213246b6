package ynab.app.util

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.transform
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

/**
 * Emits the first value at once, then at most one value a window: the latest that came while the
 * window ran. windowDuration is in milliseconds.
 */
fun <T> Flow<T>.throttleLatest(windowDuration: Long): Flow<T> = conflate().transform {
    emit(it)
    delay(windowDuration)
}
