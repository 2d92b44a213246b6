/*
 * Shows the bulk-assign list in a RecyclerView, with each ViewState drawn as one of five row
 * kinds. getItemViewType maps a state's class to a BulkAssignItemViewType ordinal.
 * onCreateViewHolder decodes that ordinal into a holder with its binding, and onBindViewHolder
 * casts the holder and binds the state. Taps from category bodies, buttons, banners and the
 * viewing-budget row are wrapped as BulkAssignAction values and passed to the one actionHandler.
 * Updates go through a differ that matches rows by identifier and compares them by equality.
 */
package ynab.overview.tabs.budget.bulkassign

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.bindings.AmountRowBinding
import app.bindings.BudgetBarRowBinding
import app.bindings.DoubleButtonBinding
import app.banner.BannerViewHolder
import app.viewholders.BulkAssignCategoryRowState
import app.viewholders.ButtonViewHolder
import app.viewholders.MasterCategoryRowViewHolder
import app.viewholders.SubCategoryRowViewHolder
import ynab.shared_library_ui.ComposeViewHolder
import ynab.shared_library_ui.UiAction
import ynab.shared_library_ui.budget.ViewingBudgetViewViewHolder
import ynab.sharedlibrary.v8.BannerViewState
import ynab.sharedlibrary.v8.ButtonViewState
import ynab.sharedlibrary.v8.MasterCategoryRowViewState
import ynab.sharedlibrary.v8.ViewState
import ynab.sharedlibrary.v8.ViewingBudgetViewViewState
import ynab.ui_utils.ListDifferFactory

/**
 * The test flag is used only when the differ is created.
 */
class BulkAssignAdapter(
    private val actionHandler: BulkAssignActionHandler,
    inTestEnvironment: Boolean,
) : ListAdapter<ViewState, RecyclerView.ViewHolder>(
    ListDifferFactory.createDiffer(inTestEnvironment, DIFF_CALLBACK)
) {

    /**
     * Any ViewState outside the five handled classes throws here, so submitted rows may hold only
     * banners, buttons, category rows, category-group rows and the viewing-budget view.
     */
    override fun getItemViewType(position: Int): Int {
        val viewState = getItem(position)
        val type = when (viewState) {
            is BannerViewState -> BulkAssignItemViewType.Banner
            is ButtonViewState -> BulkAssignItemViewType.Button
            is BulkAssignCategoryRowState -> BulkAssignItemViewType.Category
            is MasterCategoryRowViewState -> BulkAssignItemViewType.CategoryGroup
            is ViewingBudgetViewViewState -> BulkAssignItemViewType.ViewingBudgetView
            else -> throw IllegalStateException("Unexpected ViewState type: ${viewState.type}.")
        }
        // onCreateViewHolder receives this ordinal and decodes it with fromOrdinal, so both
        // methods depend on the same enum.
        return type.ordinal
    }

    /**
     * Each cast relies on this holder having been created from getItemViewType for the same state
     * class; a holder of another kind fails the cast with ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewState = getItem(position)
        when (viewState) {
            is BulkAssignCategoryRowState -> (holder as SubCategoryRowViewHolder).bind(viewState)
            is MasterCategoryRowViewState -> (holder as MasterCategoryRowViewHolder).bind(
                viewState
            )
            is ButtonViewState -> (holder as ButtonViewHolder).bind(viewState)
            is BannerViewState -> (holder as BannerViewHolder).bind(viewState)
            is ViewingBudgetViewViewState -> (holder as ViewingBudgetViewViewHolder).bind(viewState)
            else -> throw IllegalStateException("Unexpected ViewState type: ${viewState.type}.")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // This when has no else branch, so it must cover every enum entry; adding an entry without
        // a branch here stops compilation.
        return when (BulkAssignItemViewType.fromOrdinal(viewType)) {
            ynab.overview.tabs.budget.bulkassign.BulkAssignItemViewType.CategoryGroup -> {
                // Group rows get an empty action handler, so no event from them reaches
                // actionHandler.
                MasterCategoryRowViewHolder(
                    binding = AmountRowBinding.inflate(layoutInflater, parent, false),
                    actionHandler = {}
                )
            }
            ynab.overview.tabs.budget.bulkassign.BulkAssignItemViewType.Category -> {
                // Category rows reach actionHandler only through body taps, which carry the
                // category id into CategorySelected; their own action handler is empty.
                SubCategoryRowViewHolder(
                    binding = BudgetBarRowBinding.inflate(layoutInflater, parent, false),
                    actionHandler = {},
                    bodyTapListener = this@BulkAssignAdapter::handleCategoryClick
                )
            }
            ynab.overview.tabs.budget.bulkassign.BulkAssignItemViewType.Button -> {
                ButtonViewHolder(
                    binding = DoubleButtonBinding.inflate(layoutInflater, parent, false),
                    actionHandler = this::handleButtonAction
                )
            }
            ynab.overview.tabs.budget.bulkassign.BulkAssignItemViewType.Banner -> {
                BannerViewHolder(
                    composeView = ComposeViewHolder.FACTORY.create(parent),
                    actionHandler = this::handleBannerAction
                )
            }
            ynab.overview.tabs.budget.bulkassign.BulkAssignItemViewType.ViewingBudgetView -> {
                ViewingBudgetViewViewHolder(
                    composeView = ComposeViewHolder.FACTORY.create(parent),
                    actionHandler = this::handleViewingBudgetAction
                )
            }
        }
    }

    private fun handleCategoryClick(categoryId: String) {
        actionHandler.handleAction(BulkAssignAction.CategorySelected(categoryId))
    }

    /**
     * Button, banner and viewing-budget actions all become ViewStateActionTriggered, so the
     * handler sees the UiAction but not which row kind sent it.
     */
    private fun handleButtonAction(action: UiAction) {
        actionHandler.handleAction(
            action = BulkAssignAction.ViewStateActionTriggered(viewStateAction = action)
        )
    }

    private fun handleBannerAction(action: UiAction) {
        actionHandler.handleAction(
            action = BulkAssignAction.ViewStateActionTriggered(viewStateAction = action)
        )
    }

    private fun handleViewingBudgetAction(action: UiAction) {
        actionHandler.handleAction(
            action = BulkAssignAction.ViewStateActionTriggered(viewStateAction = action)
        )
    }

    companion object {
        /**
         * Rows with matching identifiers count as the same item and are rebound only if equals
         * differs. For example, a category row that keeps its identifier but changes a field is
         * updated in place, not removed and reinserted.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ViewState>() {
            override fun areItemsTheSame(oldItem: ViewState, newItem: ViewState) =
                oldItem.identifier == newItem.identifier

            override fun areContentsTheSame(oldItem: ViewState, newItem: ViewState) =
                oldItem == newItem
        }
    }
}
