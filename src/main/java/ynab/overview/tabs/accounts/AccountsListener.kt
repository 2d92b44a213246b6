/*
 * Callbacks from the accounts list for row clicks by position and recycled view holders.
 */
package ynab.overview.tabs.accounts

import androidx.recyclerview.widget.RecyclerView

interface AccountsListener {

  fun onItemClick(position: Int)

  fun onViewRecycled(viewHolder: RecyclerView.ViewHolder)
}
