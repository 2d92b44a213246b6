package ynab.ui_utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Wraps the given action so that it can be safely called multiple times without risk
 * of calling it a second time right after the previous invocation. Useful for onClick
 * callbacks that may need a bit of debouncing to prevent multiple rapid clicks.
 *
 * Throttling is done  on a per composable basis (i.e. the calls will be throttled
 * separately for each composable)
 */
@Composable
fun rememberThrottledAction(timeoutMillis: Long = 300L, action: () -> Unit): () -> Unit {
    // remember has no keys, so the first timeoutMillis and action are kept and later values on
    // recomposition are ignored.
    return remember { ThrottledAction(timeoutMillis = timeoutMillis, action = action) }
}
