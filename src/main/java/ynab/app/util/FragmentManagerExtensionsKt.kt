package ynab.app.util

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.bugsnag.android.BreadcrumbType
import com.bugsnag.android.Bugsnag
import java.util.WeakHashMap
import timber.log.Timber
import transition.applyScreenTransition
import ynab.uicomponents.transitions.ScreenTransition

/**
 * One shared instance, so that unregistering removes the same callbacks object that registering
 * added.
 */
private val fragmentLifecycleLogger = FragmentLifecycleLogger()

/**
 * Dismiss a DialogFragment by it's tag.
 * This is done safely.
 *
 * @see FragmentManager
 * @see DialogFragment
 *
 * @param tag The Tag that the Dialog is contained in.
 */
fun FragmentManager.dismissDialogFragment(tag: String) {
    // Dismissing after state is saved would commit a transaction that AndroidX rejects with
    // IllegalStateException, so the dialog is left showing instead.
    if (!isStateSaved) {
        (findFragmentByTag(tag) as? DialogFragment)?.dismiss()
    }
}

/**
 * Has a fragment is attached to this [FragmentManager]
 *
 * @param tag The tag that the fragment is contained in.
 */
fun FragmentManager.hasFragment(tag: String): Boolean {
    // False when no fragment has this tag. Also false when one is found but isAdded is false.
    return findFragmentByTag(tag)?.isAdded ?: false
}

// Unregisters first so the logger is never registered twice.
fun FragmentManager.registerFragmentLogger() {
    unregisterFragmentLogger()
    // Passing true makes the callbacks recursive, so fragments in child FragmentManagers are
    // logged too.
    registerFragmentLifecycleCallbacks(fragmentLifecycleLogger, true)
}

/**
 * Pop any fragment by this tag off the top of the back stack. Does nothing if no fragment has this tag
 * or the state is already saved.
 *
 * @receiver The FragmentManager to aid in popping a Fragment
 * @param tag The tag that the Fragment would be contained in.
 * @param async The backstack will be altered asynchronously instead of immediately.
 */
fun FragmentManager.popFragment(tag: String, async: Boolean) {
    // Popping after state is saved throws IllegalStateException, so the call becomes a no-op
    // instead.
    if (findFragmentByTag(tag) == null || isStateSaved) {
        return
    }

    if (async) {
        // POP_BACK_STACK_INCLUSIVE: the entry named by tag is popped along with everything above
        // it.
        popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    } else {
        popBackStackImmediate(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }
}

/**
 * Will check if a fragment with a particular tag exists and, if it doesn't,
 * it will show that fragment.
 *
 * @receiver The FragmentManager to aid in showing a Fragment
 * @param tag The tag that the Fragment will be contained in.
 * @param containerId The id of the View that will be housing this Fragment.
 * @param screenTransition The animations for this transaction
 * @param createFragment A function that should return a Fragment
 *
 * @see Fragment
 */
inline fun FragmentManager.showFragmentIfAbsent(
    tag: String,
    containerId: Int,
    screenTransition: ScreenTransition = ScreenTransition.FORWARD,
    createFragment: () -> Fragment
) {
    // If the tag is already present, createFragment is never invoked and nothing is committed.
    if (findFragmentByTag(tag) == null) {
        val fragment = createFragment()
        // The transition must be set before the transaction commits, or the fragment would not
        // animate.
        fragment.applyScreenTransition(screenTransition)
        beginTransaction()
            .replace(containerId, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }
}

/**
 * Will check if a [DialogFragment] with a particular tag exists and, if it doesn't,
 * it will show that dialog.
 *
 * @receiver The FragmentManager to aid in showing a Fragment
 * @param tag The tag that the dialog will be contained in.
 * @param createFragment A function that should return a [DialogFragment]
 *
 * @see DialogFragment
 */
inline fun FragmentManager.showDialogIfAbsent(
    tag: String,
    createFragment: () -> DialogFragment
): DialogFragment {
    val existingDialogFragment = findFragmentByTag(tag)
    return if (existingDialogFragment == null) {
        // The newly created dialog is returned, registered under tag.
        createFragment().apply { show(this@showDialogIfAbsent, tag) }
    } else {
        // A non-dialog fragment holding this tag throws IllegalStateException rather than
        // returning null.
        existingDialogFragment as? DialogFragment ?: error("Tag already exists, but not on DialogFragment")
    }
}

fun FragmentManager.unregisterFragmentLogger() {
    unregisterFragmentLifecycleCallbacks(fragmentLifecycleLogger)
}

// Records fragment lifecycle events as Bugsnag breadcrumbs and in the log.
internal class FragmentLifecycleLogger : FragmentManager.FragmentLifecycleCallbacks() {
    /**
     * Weak keys keep destroyed fragments from being held by the logger. The map stores the latest
     * event for each fragment instance.
     */
    private val lastEvents = WeakHashMap<Fragment, String>()

    private fun logEvent(f: Fragment, event: String, hasBundle: Boolean? = null) {
        val map = mutableMapOf<String, Any>()
        // Set only for create events. True means the fragment is being restored from saved state.
        hasBundle?.also { map["hasBundle"] = it }
        lastEvents[f]?.also { map["previous"] = it }

        val fragmentName = f::class.java.simpleName
        val key = "$fragmentName#$event"
        Bugsnag.leaveBreadcrumb(key, map, BreadcrumbType.STATE)
        // The previous event was read above before this overwrite, so "previous" is the event
        // before this one.
        lastEvents[f] = event

        // The map keeps insertion order, e.g. "HomeFragment#onCreate {hasBundle=true,
        // previous=onAttach}". With an empty map, trim drops the trailing space.
        val mapString = if (map.isNotEmpty()) map.toString() else ""
        Timber.i(listOf(key, mapString).joinToString(" ").trim())
    }

    override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
        logEvent(f, "onAttach")
    }

    override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
        logEvent(f, "onCreate", savedInstanceState != null)
    }

    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        logEvent(f, "onDestroy")
    }

    override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
        logEvent(f, "onDetach")
    }

    override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
        logEvent(f, "onPause")
    }

    /**
     * Pre-attach and pre-create are not logged. onAttach and onCreate record those stages.
     */
    override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, context: Context) {
    }

    override fun onFragmentPreCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
    }

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        logEvent(f, "onResume")
    }

    override fun onFragmentSaveInstanceState(fm: FragmentManager, f: Fragment, outState: Bundle) {
        logEvent(f, "onSaveInstanceState")
    }

    override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
        logEvent(f, "onStart")
    }

    override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
        logEvent(f, "onStop")
    }

    override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
        logEvent(f, "onViewCreated", savedInstanceState != null)
    }

    override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
        logEvent(f, "onViewDestroyed")
    }
}
