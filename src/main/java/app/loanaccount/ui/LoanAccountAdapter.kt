/*
 * Feeds a RecyclerView with the mixed view states of a loan account screen. Each item's concrete
 * ViewState class picks a LoanTransaction constant whose ordinal is the view type.
 * onCreateViewHolder maps that ordinal back to the constant and inflates the matching row binding
 * and holder, and onBindViewHolder casts the holder by the same class check before binding. Only
 * the activity and sub-item holders are given the action handler.
 */
package app.loanaccount.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.bindings.AmountRowBinding2
import app.bindings.GridRowBinding
import app.bindings.IconRowBinding
import app.binding.ImageRowBinding
import app.bindings.TwoTextRowBinding
import ynab.shared_library_ui.loan.LoanTransaction
import ynab.sharedlibrary.v8.LoanAccountActivityItemViewState
import ynab.sharedlibrary.v8.LoanAccountActivitySubItemViewState
import ynab.sharedlibrary.v8.LoanAccountHistorySeparatorViewState
import ynab.sharedlibrary.v8.LoanAccountMonthHeaderViewState
import ynab.sharedlibrary.v8.LoanAccountPaymentProgressViewState
import ynab.sharedlibrary.v8.ViewState
import ynab.ui_utils.ListDifferFactory

/**
 * inTestEnvironment is used only to build the differ.
 */
internal class LoanAccountAdapter(
    private val actionHandler: (LoanAccountAction) -> Unit,
    inTestEnvironment: Boolean,
) : ListAdapter<ViewState, RecyclerView.ViewHolder>(ListDifferFactory.createDiffer(inTestEnvironment, diffCallback)) {
    private companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<ViewState>() {
            // The same identifier means the same row, so DiffUtil moves or updates it instead of
            // removing and inserting.
            override fun areItemsTheSame(oldItem: ViewState, newItem: ViewState): Boolean {
                return oldItem.identifier == newItem.identifier
            }

            // Relies on the view state's equals; when it returns false, the row is rebound with
            // the new state.
            override fun areContentsTheSame(oldItem: ViewState, newItem: ViewState): Boolean {
                return oldItem == newItem
            }
        }
    }

    /**
     * The ordinal is the contract with onCreateViewHolder. Any new ViewState subclass needs a
     * branch here, in onBindViewHolder and in onCreateViewHolder, or it ends in error.
     */
    override fun getItemViewType(position: Int): Int {
        return when (currentList[position]) {
            is LoanAccountActivityItemViewState -> LoanTransaction.Item.ordinal
            is LoanAccountActivitySubItemViewState -> LoanTransaction.SubItem.ordinal
            is LoanAccountMonthHeaderViewState -> LoanTransaction.Month.ordinal
            is LoanAccountHistorySeparatorViewState -> {
                LoanTransaction.Separator.ordinal
            }

            is LoanAccountPaymentProgressViewState -> LoanTransaction.Progress.ordinal
            else -> error("Unexpected view type: ${currentList[position]}")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because this position's holder was created from the view type that
        // getItemViewType chose by the same class check; a mismatch would throw
        // ClassCastException.
        when (val item = currentList[position]) {
            is LoanAccountActivityItemViewState -> (holder as ActivityItemViewHolder).bind(item)
            is LoanAccountActivitySubItemViewState -> (holder as SubItemViewHolder).bind(item)
            is LoanAccountMonthHeaderViewState -> (holder as MonthHeaderViewHolder).bind(item)
            is LoanAccountHistorySeparatorViewState -> (holder as SeparatorViewHolder).bind(item)
            is LoanAccountPaymentProgressViewState -> (holder as PaymentProgressViewHolder).bind(item)
            else -> error("Unexpected view type: $item")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // entries[viewType] turns the ordinal back into its constant; the when covers every
        // LoanTransaction constant, so it needs no else branch.
        return when (LoanTransaction.entries[viewType]) {
            LoanTransaction.Item -> ActivityItemViewHolder(
                AmountRowBinding2.inflate(
                    layoutInflater,
                    parent,
                    false,
                ),
                actionHandler,
            )

            LoanTransaction.SubItem -> SubItemViewHolder(IconRowBinding.inflate(layoutInflater, parent, false), actionHandler)
            LoanTransaction.Month -> MonthHeaderViewHolder(TwoTextRowBinding.inflate(layoutInflater, parent, false))
            LoanTransaction.Progress -> PaymentProgressViewHolder(GridRowBinding.inflate(layoutInflater, parent, false))
            LoanTransaction.Separator -> SeparatorViewHolder(ImageRowBinding.inflate(layoutInflater, parent, false))
        }
    }
}
