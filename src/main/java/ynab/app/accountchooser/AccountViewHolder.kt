/*
 * Common base for the chooser's row holders, so the adapter binds any row through one call.
 */
package ynab.app.accountchooser

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class AccountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(account: AccountChooserViewState.Account)
}
