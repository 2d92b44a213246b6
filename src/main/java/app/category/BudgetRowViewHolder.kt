/*
 * Base view holder for budget rows. bind forwards every display option to the subclass's onBind,
 * then records the bound state's identifier for HasViewStateIdentifier. Subclasses reach their
 * binding through the protected property and report user actions through sendAction, which does
 * nothing when no handler was supplied.
 */
package app.category

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import ynab.shared_library_ui.budget.BudgetRowMode
import ynab.sharedlibrary.v8.ViewState

abstract class BudgetRowViewHolder<VS : ViewState, B : ViewBinding>(
    private val viewBinding: B,
    private val actionHandler: ((CategoryAction) -> Unit)?
) : RecyclerView.ViewHolder(viewBinding.root),
    HasViewStateIdentifier {

    /**
     * The property is only set at the end of bind, so reading it before the first bind throws.
     */
    final override lateinit var viewStateIdentifier: String
        private set

    fun bind(
        state: VS,
        mode: BudgetRowMode,
        isSelected: Boolean = false,
        progressBarsEnabled: Boolean = false,
        collapsed: Boolean = false,
        highlightForDebugging: Boolean = false,
        categoryMenuViewState: CategoryMenuViewState? = null
    ) {
        onBind(state, mode, isSelected, progressBarsEnabled, collapsed, highlightForDebugging, categoryMenuViewState)
        // Set after onBind, so an exception thrown in onBind leaves the previous identifier in
        // place.
        viewStateIdentifier = state.identifier
    }

    abstract fun onBind(
        state: VS,
        mode: BudgetRowMode,
        isSelected: Boolean,
        progressBarsEnabled: Boolean,
        collapsed: Boolean,
        highlightForDebugging: Boolean,
        categoryMenuViewState: CategoryMenuViewState?
    )

    protected val binding: B
        get() = viewBinding

    protected fun sendAction(action: CategoryAction) {
        actionHandler?.invoke(action)
    }
}
