package ynab.ui_utils

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.runtime.withFrameNanos
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.job
import timber.log.Timber

/**
 * Requests focus on this [FocusRequester] once the job of the coroutine this method is
 * launched from completes. Any exception thrown by the request is logged instead of propagated.
 */
suspend fun FocusRequester.safeRequestFocus() {
    // The handler runs whether the job completes normally, fails or is cancelled; the completion
    // cause is ignored.
    coroutineContext.job.invokeOnCompletion { requestFocusOrLog(this, it) }
}

private fun requestFocusOrLog(focusRequester: FocusRequester, e: Throwable?) {
    try {
        focusRequester.requestFocus()
    } catch (e: Throwable) {
        Timber.w(e)
    }
}

/**
 * Requests focus on this [FocusRequester] on the next frame, once the field it is attached to has
 * been laid out. A requester not attached to a field logs instead of throwing.
 */
suspend fun FocusRequester.focusAsync() {
    withFrameNanos { }
    requestFocusOrLog(this, null)
}
