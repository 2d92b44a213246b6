/*
 * Shows closed accounts in a RecyclerView, one row per account, with the name as subtitle and the
 * balance as a styled amount title. setItems replaces the whole list and redraws every row. A row
 * click looks up the account at the row's current position and passes it to tapHandler.
 */
package ynab.app.closedaccounts

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.amount.AmountTextPresenter
import app.amount.TextColors
import app.binding.RelativeIconBinding
import app.currency.CurrencyFormatter

class ClosedAccountsAdapter(
    context: Context,
    private val amountFormatter: CurrencyFormatter,
    private val tapHandler: (ClosedAccount) -> Unit
) : RecyclerView.Adapter<ClosedAccountsAdapter.ClosedAccountViewHolder>() {

    /**
     * Wraps the same currency formatter to style the balance text with the default colors after
     * the raw text is set.
     */
    private val balanceFormatter = AmountTextPresenter(amountFormatter, TextColors.defaultColors())
    private val layoutInflater = LayoutInflater.from(context)

    var items: List<ClosedAccount> = emptyList()
        /**
         * The setter is private so the list changes only through setItems, which also notifies the
         * adapter; the JvmName stops the generated setter from clashing with setItems on the JVM.
         */
        @JvmName("assignItems") private set

    override fun onBindViewHolder(holder: ClosedAccountViewHolder, position: Int) {
        val item = items[position]
        val binding = holder.binding

        // INVISIBLE keeps the header's space in the row, while GONE removes the body text's space
        // entirely.
        binding.header.visibility = View.INVISIBLE
        binding.bodyText.visibility = View.GONE
        binding.subtitleText.text = item.name
        binding.titleText.text = amountFormatter.formatUnscaled(item.balance)
        balanceFormatter.setAmount(binding.titleText, item.balance)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        ITEM_TYPE_ACCOUNT -> {
            val binding = RelativeIconBinding.inflate(
                layoutInflater,
                parent,
                false
            )
            ClosedAccountViewHolder(binding)
        }
        else -> throw IllegalStateException("Unexpected view type: $viewType")
    }

    fun setItems(items: List<ClosedAccount>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * Every row has the same type, so the else branch in onCreateViewHolder is not reached from
     * this adapter.
     */
    override fun getItemViewType(position: Int) = ITEM_TYPE_ACCOUNT

    inner class ClosedAccountViewHolder(val binding: RelativeIconBinding) :
        View.OnClickListener,
        RecyclerView.ViewHolder(binding.root) {
        init {
            super.itemView.isClickable = true
            super.itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            // The position can be NO_POSITION while a row is removed or rebound, and getOrNull
            // skips a position beyond a list swapped in by setItems.
            val position = bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                val account = items.getOrNull(position) ?: return
                tapHandler(account)
            }
        }
    }

    companion object {
        private const val ITEM_TYPE_ACCOUNT = 1
    }
}
