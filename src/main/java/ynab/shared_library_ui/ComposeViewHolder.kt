package ynab.shared_library_ui

import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import app.category.HasViewStateIdentifier
import ynab.sharedlibrary.v8.ViewState

/**
 * Base ViewHolder for rendering items with Jetpack Compose.
 *
 * Concrete ViewHolders only need to render Compose content from a ViewState.
 * Row events are reported as typed actions through the provided action handler.
 */
abstract class ComposeViewHolder<VS : ViewState, A>(
    private val composeView: ComposeView,
    private val actionHandler: ((A) -> Unit)?
) : RecyclerView.ViewHolder(composeView), HasViewStateIdentifier {

    /**
     * lateinit: reading this before the first bind throws UninitializedPropertyAccessException.
     */
    final override lateinit var viewStateIdentifier: String
        private set

    fun bind(state: VS) {
        // setContent replaces whatever a previous bind composed, so a recycled holder shows only
        // the new state.
        composeView.setContent { Render(state) }
        // Assigned after setContent, so the previous row's identifier remains set until this line
        // runs.
        viewStateIdentifier = state.identifier
    }

    @Composable
    protected abstract fun Render(state: VS)

    /** Passes a row action to the action handler, if one was given. */
    protected fun sendAction(action: A) {
        // With a null handler, row actions are dropped silently.
        actionHandler?.invoke(action)
    }

    companion object FACTORY {
        fun create(parent: View, attachToParent: Boolean = false): ComposeView {
            val context = parent.context
            val composeView = ComposeView(context)
            // Full width, height sized to the composed content.
            composeView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            if (attachToParent) {
                (parent as ViewGroup).addView(composeView)
            }
            return composeView
        }
    }
}
