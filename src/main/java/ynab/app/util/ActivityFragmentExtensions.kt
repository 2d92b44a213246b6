package ynab.app.util

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import ynab.uicomponents.transitions.ScreenTransition

/**
 * Removes an existing fragment such as a dialog.
 */
fun AppCompatActivity.removeFragmentByTag(tag: String) {
    // Removal goes through dismissDialogFragment here, while removeFragmentByTagAsync uses
    // popFragment instead.
    supportFragmentManager.dismissDialogFragment(tag)
}

fun AppCompatActivity.hasFragmentByTag(tag: String): Boolean {
    return supportFragmentManager.hasFragment(tag)
}

/**
 * Removes an existing fragment such as a dialog, optionally asynchronously.
 */
fun AppCompatActivity.removeFragmentByTagAsync(tag: String, async: Boolean = false) {
    supportFragmentManager.popFragment(tag, async)
}

/**
 * Shows the fragment created by [createFragment] under [tag] in the container [containerId].
 */
fun AppCompatActivity.replaceFragment(
    tag: String,
    containerId: Int,
    screenTransition: ScreenTransition = ScreenTransition.FORWARD,
    createFragment: () -> Fragment
) {
    // createFragment is passed on without being invoked here; screenTransition defaults to
    // FORWARD.
    supportFragmentManager.showFragmentIfAbsent(tag, containerId, screenTransition, createFragment)
}

/**
 * Returns the fragment with [tag], using [createFragment] to create it when needed.
 * Also see [androidx.fragment.app.FragmentManager.findFragmentByTag].
 */
fun AppCompatActivity.getOrCreateFragment(tag: String, createFragment: () -> DialogFragment): DialogFragment {
    // createFragment is handed on without being invoked here, and the result is always typed as
    // DialogFragment.
    return supportFragmentManager.showDialogIfAbsent(tag, createFragment)
}
