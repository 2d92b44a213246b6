/*
 * Lets ListAdapter diff a mixed list by asking the binder registered for the item's class whether
 * two items match.
 */
package com.dranebex.ui.adapters

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

internal class KusDiffCallback(
    private val viewBinders: Map<Class<out Any>, KusItemView<Any, RecyclerView.ViewHolder>>
) : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(
        oldItem: Any,
        newItem: Any
    ): Boolean {
        if (oldItem::class.java != newItem::class.java) {
            return false
        }
        // Items of different classes never match, and an unregistered class returns false, so the
        // item counts as removed and re-inserted.
        return viewBinders[oldItem::class.java]?.areItemsTheSame(oldItem, newItem) ?: false
    }

    override fun areContentsTheSame(
        oldItem: Any,
        newItem: Any
    ): Boolean {
        if (oldItem::class.java != newItem::class.java) {
            return false
        }
        return viewBinders[oldItem::class.java]?.areContentsTheSame(oldItem, newItem) ?: false
    }
}
