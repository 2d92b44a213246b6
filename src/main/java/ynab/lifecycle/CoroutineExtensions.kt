package ynab.lifecycle

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

/**
 * Collects values from the flow only when the [activity]'s lifecycle reaches [minActiveState].
 * Collection is stopped when the lifecycle drops below [minActiveState].
 */
fun <T> Flow<T>.collectInActivity(
    activity: ComponentActivity,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    collector: suspend (T) -> Unit,
): Job = collectWithLifecycle(activity.lifecycle, minActiveState, collector)

/**
 * Collects values from the flow only when the [fragment]'s view lifecycle reaches [minActiveState].
 * Collection is stopped when the view lifecycle drops below [minActiveState].
 */
fun <T> Flow<T>.collectInFragment(
    fragment: Fragment,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    collector: suspend (T) -> Unit,
): Job = collectWithLifecycle(fragment.viewLifecycleOwner.lifecycle, minActiveState, collector)

/**
 * flowWithLifecycle cancels upstream below minActiveState and re-collects from the start when the
 * state returns, so cold flows restart. The job ends when the lifecycle is destroyed.
 */
private fun <T> Flow<T>.collectWithLifecycle(
    lifecycle: Lifecycle,
    minActiveState: Lifecycle.State,
    collector: suspend (T) -> Unit,
): Job = this
    .flowWithLifecycle(lifecycle, minActiveState)
    .onEach(collector)
    .launchIn(lifecycle.coroutineScope)

/** Invokes [block] once this scope is cancelled. */
fun CoroutineScope.onCancel(block: () -> Unit) {
    // Never emits and only ends by cancellation, so block runs exactly once then. If the scope is
    // already cancelled, launch does not start and block never runs.
    flow<Nothing> { awaitCancellation() }
        .onCompletion { block.invoke() }
        .launchIn(this@onCancel)
}
