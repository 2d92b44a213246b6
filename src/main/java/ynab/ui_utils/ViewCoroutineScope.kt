/*
 * Ties a coroutine scope to a view on the main dispatcher; when the view detaches, the scope is
 * cancelled and unregisters itself.
 */
package ynab.ui_utils

import android.view.View
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/** A coroutine scope implementation that's managed by a [View]'s attach lifecycle. */
internal class ViewCoroutineScope : CoroutineScope, View.OnAttachStateChangeListener {
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main.immediate

    override fun onViewAttachedToWindow(view: View) = Unit

    override fun onViewDetachedFromWindow(view: View) {
        coroutineContext.cancel()
        view.removeOnAttachStateChangeListener(this)
        // Clearing the tag makes viewScope create a fresh scope on its next access.
        view.setTag(UiUtilsIds.viewId, null)
    }
}
