/*
 * Draws one account row with its name, its formatted balance and an icon marking the current
 * selection, and passes taps to the listener as a SelectableAccount.
 */
package ynab.app.accountchooser

import app.amount.AmountTextPresenter
import android.annotation.SuppressLint
import android.view.View
import app.binding.ListItemBinding
import ynab.app.edit.AccountSelectionListener
import ynab.app.edit.SelectableAccount

class SelectableAccountViewHolder(private val binding: ListItemBinding, private val handler: AccountSelectionListener, private val displayHelper: AmountTextPresenter, private val currentlySelectedAccountId: String?) : AccountViewHolder(binding.root) {

    @SuppressLint("SetTextI18n")
    override fun bind(account: AccountChooserViewState.Account) {
        with(binding) {
            subtitle.text = account.name

            // A null balance clears the title, so a recycled holder does not keep the amount of a
            // previous row.
            account.balance?.let {
                displayHelper.setAmount(title, account.balance)
            } ?: title.run { text = "" }

            // The icon shows only on the row whose id equals currentlySelectedAccountId.
            icon.visibility = when (account.id) {
                currentlySelectedAccountId -> View.VISIBLE
                else -> View.GONE
            }

            itemView.setOnClickListener { view -> onItemClick(account, this@SelectableAccountViewHolder, view) }
        }
    }

    private fun onItemClick(account: AccountChooserViewState.Account, viewHolder: SelectableAccountViewHolder, view: View) {
        // The id is asserted non-null, which the query's account rows meet.
        viewHolder.handler.onAccountSelected(SelectableAccount(account.id!!, account.name, account.onBudget, account.type))
    }
}
