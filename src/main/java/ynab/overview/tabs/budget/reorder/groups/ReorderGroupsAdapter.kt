/*
 * Supplies a RecyclerView with master category rows that the user can drag into a new order. The
 * caller replaces rows as a whole, and moveRow swaps in a rearranged copy. Each view holder
 * receives the drag-start callback, so the holder can start a drag.
 */
package ynab.overview.tabs.budget.reorder.groups

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ConstraintBinding
import ynab.sharedlibrary.v8.MasterCategoryRowViewState

internal class ReorderGroupsAdapter(
    private val dragStartListener: (RecyclerView.ViewHolder) -> Unit,
) : RecyclerView.Adapter<MasterCategoryRowViewHolder>() {

    var rows: List<MasterCategoryRowViewState> = emptyList()

    override fun getItemCount(): Int {
        return rows.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MasterCategoryRowViewHolder {
        val binding = ConstraintBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MasterCategoryRowViewHolder(binding, dragStartListener)
    }

    override fun onBindViewHolder(holder: MasterCategoryRowViewHolder, position: Int) {
        holder.bind(rows[position])
    }

    fun moveRow(fromPosition: Int, toPosition: Int) {
        if (fromPosition == toPosition) {
            return
        }

        // Works on a copy and then reassigns rows, so the list held before is never changed in
        // place.
        val list = ArrayList<MasterCategoryRowViewState>()
        list.addAll(rows)
        // Remove-then-insert shifts the rows in between: moving 0 to 2 in [A, B, C] gives [B, C]
        // and then [B, C, A].
        list.add(toPosition, list.removeAt(fromPosition))
        rows = list
        notifyItemMoved(fromPosition, toPosition)
    }
}
