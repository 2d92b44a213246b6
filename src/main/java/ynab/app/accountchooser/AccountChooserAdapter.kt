/*
 * Shows the chooser's rows in a RecyclerView, where heading rows get a header holder and all
 * others a selectable holder that reports taps to the listener. setAccounts swaps in a whole new
 * list, getItemViewType turns each row's heading flag into 0 or 1, and onCreateViewHolder builds
 * the holder from that number.
 */
package ynab.app.accountchooser

import app.amount.AmountTextPresenter
import app.amount.TextColors
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.currency.CurrencyFormatter
import app.binding.FrameLayoutBinding
import app.binding.ListItemBinding
import ynab.app.edit.AccountSelectionListener

class AccountChooserAdapter(
        context: Context,
        amountFormatter: CurrencyFormatter,
        private val handler: AccountSelectionListener?,
        private val currentlySelectedAccountId: String?) : RecyclerView.Adapter<AccountViewHolder>() {

    companion object

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * One presenter is shared by every selectable holder, so all rows format amounts with the same
     * formatter and default colors.
     */
    private val displayHelper = AmountTextPresenter(amountFormatter, TextColors.defaultColors())
    /**
     * Empty until setAccounts is called, so no rows show before then.
     */
    private var accounts = listOf<AccountChooserViewState.Account>()

    override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
        holder.bind(accounts[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder {
        // Type 1 rows need a listener: handler is asserted non-null here, so building an account
        // row with a null handler throws.
        return when (viewType) {
            0 -> HeaderViewHolder(FrameLayoutBinding.inflate(inflater, parent, false))
            else -> SelectableAccountViewHolder(ListItemBinding.inflate(inflater, parent, false), handler!!, displayHelper, currentlySelectedAccountId)
        }
    }

    fun setAccounts(value: List<AccountChooserViewState.Account>) {
        accounts = value
        // Redraws every row, since no diff is taken between the old and new list.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return accounts.size
    }

    // 0 for section headers, 1 for selectable accounts
    override fun getItemViewType(position: Int) = when (accounts[position].isSectionHeading) {
        true -> 0
        false -> 1
    }
}
