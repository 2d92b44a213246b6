/*
 * Feeds a RecyclerView from a list of ViewState objects, each shown by one of five holder classes.
 * getItemViewType turns an item's runtime class into a Type ordinal. onCreateViewHolder turns that
 * ordinal back into a Type and inflates the matching binding and holder. onBindViewHolder then
 * casts the holder to that class and binds the item. Both recent-moves row states share one Type
 * and one holder, and list updates are diffed by identifier, which also supplies the stable item
 * ids.
 */
package ynab.shared_library_ui.money_moves

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.bindings.ButtonBarBinding
import app.bindings.LabelValueRowBinding
import app.bindings.RecentMovesRowBinding
import app.bindings.SummaryBinding
import app.bindings.TitleBinding
import app.moves.views.CategoryMovesRowView
import app.moves.views.DateHeaderView
import app.moves.views.RecentMovesDaySectionHeaderView
import app.moves.views.RecentMovesGroupDetailRowView
import app.moves.views.RecentMovesRowView
import app.moves.views.ViewAction
import ynab.sharedlibrary.v8.CategoryMovesRowViewState
import ynab.sharedlibrary.v8.DateHeaderViewState
import ynab.sharedlibrary.v8.RecentMovesDaySectionHeaderViewState
import ynab.sharedlibrary.v8.RecentMovesGroupDetailRowViewState
import ynab.sharedlibrary.v8.RecentMovesGroupRowViewState
import ynab.sharedlibrary.v8.RecentMovesRowBaseViewState
import ynab.sharedlibrary.v8.RecentMovesRowViewState
import ynab.sharedlibrary.v8.ViewState
import ynab.ui_utils.ListDifferFactory

/**
 * Every holder receives the same actionHandler, so actions from any row reach one callback.
 */
class MoneyMovesViewStateAdapter(
        private val actionHandler: (ViewAction) -> Unit,
        isInTestEnvironment: Boolean
) : ListAdapter<ViewState, RecyclerView.ViewHolder>(
        ListDifferFactory.createDiffer(
                inTestEnvironment = isInTestEnvironment,
                diffCallback = DIFF_CALLBACK
        )
) {

    init {
        // Stable ids let RecyclerView keep a row's holder across list changes, so getItemId must
        // give the same value for the same item each time.
        this.setHasStableIds(true)
    }

    /**
     * The id is the identifier's hashCode widened to Long, so two states with equal identifiers,
     * which DIFF_CALLBACK treats as the same item, get the same id.
     */
    override fun getItemId(position: Int): Long = currentList[position].identifier.hashCode().toLong()

    override fun getItemViewType(position: Int): Int {
        // For example, a DateHeaderViewState maps to DateHeader, whose ordinal 1 becomes the view
        // type. Any other ViewState subtype throws here, before a holder is created.
        val type = when (currentList[position]) {
            is CategoryMovesRowViewState -> Type.CategoryMovesRow
            is DateHeaderViewState -> Type.DateHeader
            is RecentMovesDaySectionHeaderViewState -> Type.RecentMovesDaySectionHeader
            is RecentMovesGroupDetailRowViewState -> Type.RecentMovesGroupDetailRow
            is RecentMovesGroupRowViewState,
                    is RecentMovesRowViewState -> Type.RecentMovesRowBase
            else -> throw IllegalStateException("Unexpected ViewState type: ${currentList[position].type}")
        }

        return type.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast holds because the holder was built in onCreateViewHolder from the view type
        // this item produced in getItemViewType.
        when (val item = currentList[position]) {
            is CategoryMovesRowViewState -> (holder as CategoryMovesRowView).bind(item)
            is DateHeaderViewState -> (holder as DateHeaderView).bind(item)
            is RecentMovesDaySectionHeaderViewState -> (holder as RecentMovesDaySectionHeaderView).bind(item)
            is RecentMovesGroupDetailRowViewState -> (holder as RecentMovesGroupDetailRowView).bind(item)
            is RecentMovesGroupRowViewState,
            is RecentMovesRowViewState ->
                (holder as RecentMovesRowView).bind(item as RecentMovesRowBaseViewState)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Indexing values() by the ordinal undoes getItemViewType, and a view type outside 0..4
        // would throw.
        val type = Type.values()[viewType]
        return when (type) {
            Type.CategoryMovesRow -> {
                // Bindings are inflated with attachToParent false because RecyclerView attaches
                // the item view itself.
                val binding = SummaryBinding.inflate(inflater, parent, false)
                CategoryMovesRowView(binding, actionHandler)
            }
            Type.DateHeader -> {
                val binding = TitleBinding.inflate(inflater, parent, false)
                DateHeaderView(binding, actionHandler)
            }
            Type.RecentMovesDaySectionHeader -> {
                val binding = LabelValueRowBinding.inflate(inflater, parent, false)
                RecentMovesDaySectionHeaderView(binding, actionHandler)
            }
            Type.RecentMovesGroupDetailRow -> {
                val binding = ButtonBarBinding.inflate(inflater, parent, false)
                RecentMovesGroupDetailRowView(binding, actionHandler)
            }
            Type.RecentMovesRowBase -> {
                val binding = RecentMovesRowBinding.inflate(inflater, parent, false)
                RecentMovesRowView(binding, actionHandler)
            }
        }
    }

    companion object {

        // region Type

        enum class Type {
            /**
             * Entry order fixes the ordinals used as view types.
             */
            CategoryMovesRow,
            DateHeader,
            RecentMovesDaySectionHeader,
            RecentMovesGroupDetailRow,
            RecentMovesRowBase
        }

        // endregion

        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ViewState>() {
            // Called only for items judged the same by identifier, and unequal contents make that
            // row rebind in place.
            override fun areContentsTheSame(oldItem: ViewState, newItem: ViewState): Boolean = oldItem == newItem
            override fun areItemsTheSame(oldItem: ViewState, newItem: ViewState): Boolean = oldItem.identifier == newItem.identifier
        }
    }
}
