/*
 * Shows the budget screen's mixed rows in a RecyclerView. Each BudgetRowViewState is mapped, by
 * the runtime type of its view state, to a BudgetItemViewType, and that entry's ordinal serves as
 * the view type. onCreateViewHolder turns the ordinal back into the enum entry to build the
 * matching holder. onBindViewHolder then casts the holder to that type and binds it with the row's
 * options. Updates go through the differ that ListDifferFactory creates with DIFF_CALLBACK. All
 * user interactions reach the single actionHandler, with the compose-based holders' actions
 * wrapped in CategoryAction.ViewStateInteracted.
 */
package app.category

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.banner.BannerViewHolder
import databinding.BudgetCategoryRowBinding
import app.bindings.IconLabelBinding
import databinding.BudgetCategoryGroupRowBinding
import ynab.shared_library_ui.ComposeViewHolder
import ynab.shared_library_ui.UiAction
import ynab.shared_library_ui.budget.BudgetItemViewType
import ynab.shared_library_ui.budget.EmptyStateMessageViewHolder
import ynab.shared_library_ui.budget.ViewingBudgetViewViewHolder
import ynab.shared_library_ui.callouts.EvviNiaHolder
import ynab.shared_library_ui.collapsibleSectionId
import ynab.sharedlibrary.v8.BannerViewState
import ynab.sharedlibrary.v8.EvviNiaState
import ynab.sharedlibrary.v8.CategoryHeaderRowViewState
import ynab.sharedlibrary.v8.EmptyStateMessageViewState
import ynab.sharedlibrary.v8.MasterCategoryRowViewState
import ynab.sharedlibrary.v8.SubCategoryRowViewState
import ynab.sharedlibrary.v8.ViewingBudgetViewViewState
import ynab.ui_utils.ListDifferFactory

/**
 * inTestEnvironment is only handed to ListDifferFactory when the differ is created and is not kept
 * as a field.
 */
class BudgetRowsAdapter(
    private val actionHandler: (CategoryAction) -> Unit,
    private val categoryDragStartListener: (RecyclerView.ViewHolder) -> Unit,
    private val groupMenuButtonTapListener: View.OnClickListener,
    inTestEnvironment: Boolean
) : ListAdapter<BudgetRowViewState, RecyclerView.ViewHolder>(
    ListDifferFactory.createDiffer<BudgetRowViewState>(
        inTestEnvironment,
        DIFF_CALLBACK
    )
) {

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<BudgetRowViewState>() {
            // Rows count as the same item when their view state identifiers match, so a row whose
            // content changes keeps its position in the diff and is rebound rather than removed
            // and reinserted.
            override fun areItemsTheSame(oldItem: BudgetRowViewState, newItem: BudgetRowViewState): Boolean {
                return oldItem.viewState.identifier == newItem.viewState.identifier
            }

            // Compares every field of BudgetRowViewState, so a change to selection, mode,
            // collapsed ids, debug highlight or menu state counts as changed content, not only a
            // change to the view state.
            override fun areContentsTheSame(oldItem: BudgetRowViewState, newItem: BudgetRowViewState): Boolean {
                return oldItem == newItem
            }
        }
    }

    /**
     * Each of these four handlers wraps the UiAction the same way and forwards it to
     * actionHandler; each is passed as a function reference to one compose-based holder in
     * onCreateViewHolder.
     */
    private fun handleBannerAction(uiAction: UiAction) {
        actionHandler.invoke(CategoryAction.ViewStateInteracted(uiAction))
    }

    private fun handleEmptyStateAction(uiAction: UiAction) {
        actionHandler.invoke(CategoryAction.ViewStateInteracted(uiAction))
    }

    private fun handleCalloutAction(uiAction: UiAction) {
        actionHandler.invoke(CategoryAction.ViewStateInteracted(uiAction))
    }

    private fun handleViewingBudgetAction(uiAction: UiAction) {
        actionHandler.invoke(CategoryAction.ViewStateInteracted(uiAction))
    }

    /**
     * Returns the enum ordinal, which onCreateViewHolder maps back through entries[viewType]. A
     * view state type not listed here throws, as it also does in onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val viewState = currentList[position].viewState) {
            is SubCategoryRowViewState -> BudgetItemViewType.Category
            is MasterCategoryRowViewState -> BudgetItemViewType.CategoryGroup
            is CategoryHeaderRowViewState -> BudgetItemViewType.PinnedCategoryGroup
            is BannerViewState -> BudgetItemViewType.Banner
            is EmptyStateMessageViewState -> BudgetItemViewType.EmptyStateMessage
            is EvviNiaState -> BudgetItemViewType.Callout
            is ViewingBudgetViewViewState -> BudgetItemViewType.ViewingBudgetView
            else -> throw IllegalStateException("Unexpected ViewState type: ${currentList[position].viewState.type}")
        }.ordinal
    }

    /**
     * A move onto the same position returns early, so no list is submitted.
     */
    fun moveItem(fromPosition: Int, toPosition: Int) {
        if (fromPosition == toPosition) {
            return
        }
        val newList = mutableListOf<BudgetRowViewState>()
        newList.addAll(currentList)
        // removeAt runs first, so toPosition indexes the shortened list. For example, moving 1 to
        // 3 in [A,B,C,D,E] removes B to give [A,C,D,E], then inserts it at 3 to give [A,C,D,B,E].
        newList.add(toPosition, newList.removeAt(fromPosition))
        // A fresh list instance is needed because ListAdapter ignores a submitList call with the
        // list it already holds.
        submitList(newList)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val categoryViewState = currentList[position]
        when (val viewState = categoryViewState.viewState) {
            is SubCategoryRowViewState -> {
                // The cast relies on getItemViewType having mapped SubCategoryRowViewState to
                // Category, whose holder onCreateViewHolder builds as SubCategoryRowViewHolder;
                // the other branches follow the same pairing.
                with(viewHolder as SubCategoryRowViewHolder) {
                    // Reassigned on every bind, before bind runs.
                    dragStartListener = categoryDragStartListener
                    bind(
                        viewState,
                        categoryViewState.budgetRowMode,
                        categoryViewState.selected,
                        categoryViewState.progressBarsEnabled,
                        highlightForDebugging = categoryViewState.highlightForDebugging,
                        categoryMenuViewState = categoryViewState.categoryMenuViewState
                    )
                }
            }
            is MasterCategoryRowViewState -> {
                with(viewHolder as MasterCategoryRowViewHolder) {
                    menuButtonTapListener = groupMenuButtonTapListener
                    // A group row is drawn collapsed when its collapsibleSectionId is in the row's
                    // collapsedSectionIds. No selected flag is passed here.
                    bind(
                        viewState,
                        categoryViewState.budgetRowMode,
                        progressBarsEnabled = categoryViewState.progressBarsEnabled,
                        collapsed = viewState.collapsibleSectionId() in categoryViewState.collapsedSectionIds
                    )
                }
            }
            is CategoryHeaderRowViewState -> {
                with(viewHolder as CategoryHeaderRowViewHolder) {
                    // Header rows pass selected and the same collapsed test, but no progress bar,
                    // debug or menu options.
                    bind(
                        viewState,
                        categoryViewState.budgetRowMode,
                        categoryViewState.selected,
                        collapsed = viewState.collapsibleSectionId() in categoryViewState.collapsedSectionIds
                    )
                }
            }
            is BannerViewState -> {
                with(viewHolder as BannerViewHolder) {
                    bind(viewState)

                    // getOrNull returns null for the first row, where position - 1 is -1, and that
                    // null counts as a preceding banner below.
                    val previousViewState = currentList.getOrNull(position - 1)?.viewState
                    val isPreviousVisibleBanner =
                        // Previous item is a BannerViewState
                        previousViewState is BannerViewState ||
                            // Previous item is a EvviNiaState
                            previousViewState is EvviNiaState ||
                            // There's no item before this position
                            previousViewState == null

                    // A banner at the top, or directly after a banner or callout, loses its top
                    // padding. For [Banner, Banner, SubCategory, Banner], the first two banners
                    // clear their padding and the last one applies the default.
                    if (isPreviousVisibleBanner) {
                        this.clearTopPadding()
                    } else {
                        this.applyDefaultTopPadding()
                    }
                }
            }
            is EmptyStateMessageViewState -> {
                with(viewHolder as EmptyStateMessageViewHolder) {
                    bind(viewState)
                }
            }
            is EvviNiaState -> {
                with(viewHolder as EvviNiaHolder) {
                    bind(viewState)
                }
            }
            is ViewingBudgetViewViewState -> {
                with(viewHolder as ViewingBudgetViewViewHolder) {
                    bind(viewState)
                }
            }
            else -> throw IllegalStateException("Unexpected ViewState type: ${categoryViewState.viewState.type}")
        }
    }

    /**
     * viewType is the ordinal from getItemViewType, so entries[viewType] recovers the same entry.
     * The when covers every entry, so it needs no else branch.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(viewGroup.context)
        return when (BudgetItemViewType.entries[viewType]) {
            BudgetItemViewType.Category -> {
                // Holders built from view bindings get actionHandler directly, while the compose
                // holders below get one of the wrapping handlers.
                SubCategoryRowViewHolder(
                    BudgetCategoryRowBinding.inflate(layoutInflater, viewGroup, false),
                    actionHandler
                )
            }
            BudgetItemViewType.CategoryGroup -> {
                MasterCategoryRowViewHolder(
                    BudgetCategoryGroupRowBinding.inflate(layoutInflater, viewGroup, false),
                    actionHandler
                )
            }
            BudgetItemViewType.PinnedCategoryGroup -> {
                CategoryHeaderRowViewHolder(
                    IconLabelBinding.inflate(layoutInflater, viewGroup, false),
                    actionHandler
                )
            }
            BudgetItemViewType.Banner -> {
                // Compose-based holders create their view through ComposeViewHolder.FACTORY from
                // the parent group.
                BannerViewHolder(
                    ComposeViewHolder.FACTORY.create(viewGroup),
                    ::handleBannerAction
                )
            }
            BudgetItemViewType.EmptyStateMessage -> {
                EmptyStateMessageViewHolder(
                    ComposeViewHolder.FACTORY.create(viewGroup),
                    ::handleEmptyStateAction
                )
            }
            BudgetItemViewType.Callout -> {
                EvviNiaHolder(
                    ComposeViewHolder.FACTORY.create(viewGroup),
                    ::handleCalloutAction
                )
            }
            BudgetItemViewType.ViewingBudgetView -> {
                ViewingBudgetViewViewHolder(
                    ComposeViewHolder.FACTORY.create(viewGroup),
                    ::handleViewingBudgetAction
                )
            }
        }
    }
}
