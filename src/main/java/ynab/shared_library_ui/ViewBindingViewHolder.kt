package ynab.shared_library_ui

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.category.HasViewStateIdentifier
import ynab.sharedlibrary.v8.ViewState

/**
 * Abstract base ViewHolder for rows that use ViewBinding (XML) instead of Compose.
 *
 * Bridges the ViewState/binding row pattern with RecyclerView's ViewHolder lifecycle.
 * Concrete subclasses implement [render] to bind their ViewState to their ViewBinding.
 *
 * [B] — The generated [ViewBinding] class for the row's XML layout.
 * [VS] — The row's ViewState type (must implement [ViewState]).
 * [A] — The row's typed action type.
 */
abstract class ViewBindingViewHolder<VS : ViewState, B : ViewBinding, A>(
    protected val viewBinding: B,
    private val actionHandler: ((A) -> Unit)?
) : RecyclerView.ViewHolder(viewBinding.root), HasViewStateIdentifier {

    // Required by HasViewStateIdentifier
    final override lateinit var viewStateIdentifier: String
        /**
         * Only bind assigns this, so it always matches the last bound state.
         */
        private set

    /** The row's binding, as the subclasses read it. */
    protected val binding: B
        get() = viewBinding

    fun bind(state: VS) {
        // If render throws, the identifier is not updated and still names the previously bound
        // state.
        render(state)
        viewStateIdentifier = state.identifier
    }

    /** Binds [state] to this row's ViewBinding. Called on every [bind] invocation. */
    protected abstract fun render(state: VS)

    /** Passes a row action to the action handler, if one was given. */
    protected fun sendAction(action: A) {
        // With a null handler, row actions are dropped silently.
        actionHandler?.invoke(action)
    }
}
