package ynab.ui_utils

import kotlinx.datetime.Clock

/** Runs [action] only when at least [timeoutMillis] have passed since the previous call. */
class ThrottledAction(
    private val clock: Clock = Clock.System,
    private val timeoutMillis: Long,
    private val action: () -> Unit
) : () -> Unit {

    private var lastInvokeMillis: Long = 0

    fun tryInvoke() {
        val nowMillis = clock.now().toEpochMilliseconds()
        // Updated even when the action is skipped, so calls spaced closer than timeoutMillis keep
        // it suppressed.
        val diff = nowMillis - lastInvokeMillis
        if (diff >= timeoutMillis) {
            action()
        }
        // The timestamp moves on every call, not just on runs, so a steady stream of rapid calls
        // never fires.
        lastInvokeMillis = nowMillis
    }

    override fun invoke() {
        tryInvoke()
    }
}
