/*
 * Helpers that let a fragment pass values between navigation destinations through a back stack
 * entry's SavedStateHandle and adjust the hosting activity's support action bar. putNavValue
 * writes into the previous entry's handle, and observeNavResult watches the receiving entry's
 * lifecycle and passes a stored value to the callback on resume. The entry observer is removed
 * when the fragment's view lifecycle is destroyed. The action bar helpers need an
 * AppCompatActivity host and do nothing when it has no support action bar.
 */
package ui.fragment

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController
import app.keys.DrawableResources
import ynab.uicomponents.util.configureToolbar

fun <T> Fragment.observeNavResult(
    idOfResultReceiver: Int,
    key: String,
    onResult: (T) -> Unit,
) {
    // Throws if no destination with this id is on the back stack.
    val navBackStackEntry = findNavController().getBackStackEntry(idOfResultReceiver)

    val observer = LifecycleEventObserver { owner, event ->
        deliverResult(navBackStackEntry, key, onResult, owner, event)
    }

    navBackStackEntry.lifecycle.addObserver(observer)

    // Uses viewLifecycleOwner, so this must be called while the fragment's view exists.
    viewLifecycleOwner.lifecycle.addObserver(
        LifecycleEventObserver { owner, event ->
            removeObserverOnDestroy(navBackStackEntry, observer, owner, event)
        }
    )
}

@Suppress("UNCHECKED_CAST")
private fun <T> deliverResult(
    navBackStackEntry: NavBackStackEntry,
    key: String,
    onResult: (T) -> Unit,
    owner: LifecycleOwner,
    event: Lifecycle.Event,
) {
    // Runs on every resume, so a value set while the receiver was paused arrives when it comes
    // back.
    if (event == Lifecycle.Event.ON_RESUME && navBackStackEntry.savedStateHandle.contains(key)) {
        navBackStackEntry.savedStateHandle.get<T?>(key)?.let(onResult::invoke)
        // Removing the key after delivery hands each value over at most once; a stored null is
        // removed without calling onResult.
        navBackStackEntry.savedStateHandle.remove<T?>(key)
    }
}

private fun removeObserverOnDestroy(
    navBackStackEntry: NavBackStackEntry,
    observer: LifecycleEventObserver,
    owner: LifecycleOwner,
    event: Lifecycle.Event,
) {
    if (event == Lifecycle.Event.ON_DESTROY) {
        navBackStackEntry.lifecycle.removeObserver(observer)
    }
}

private fun Fragment.requireSupportActionBar(): ActionBar? {
    // Throws ClassCastException if the host activity is not an AppCompatActivity.
    val activity = requireActivity() as AppCompatActivity
    return activity.supportActionBar
}

val Fragment.viewLifecycleScope: LifecycleCoroutineScope
    get() = viewLifecycleOwner.lifecycleScope

fun Fragment.disableHomeAsUp() {
    requireSupportActionBar()?.setDisplayHomeAsUpEnabled(false)
}

fun Fragment.setTitle(
    title: String,
    subtitle: String? = null,
) {
    requireSupportActionBar()?.apply {
        setTitle(title)
        setSubtitle(subtitle)
    }
}

fun <T> Fragment.putNavValue(
    key: String,
    value: T,
) {
    // With no previous back stack entry the value is dropped silently.
    findNavController().previousBackStackEntry?.savedStateHandle?.set(key, value)
}

fun Fragment.applyActionBarStyle() {
    requireSupportActionBar()?.configureToolbar()
}

fun Fragment.showActionBarStyled() {
    requireSupportActionBar()?.apply {
        setHomeAsUpIndicator(DrawableResources.navigationIcon)
        setDisplayHomeAsUpEnabled(true)
    }
}
