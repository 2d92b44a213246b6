/*
 * Lets one RecyclerView list show items of different classes by handing each item to a binder
 * registered for its runtime class. Binders are indexed twice: by model class to pick an item's
 * view type and to diff, and by view type to create, bind, detach and recycle holders.
 */
package com.dranebex.ui.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

internal class KusAdapter private constructor(
    private val viewBinders: Map<Class<out Any>, KusItemView<Any, RecyclerView.ViewHolder>>
) : ListAdapter<Any, RecyclerView.ViewHolder>(KusDiffCallback(viewBinders)) {
    /**
     * If two binders report the same feedItemType, associateBy keeps the later one, so that binder
     * serves both types.
     */
    private val viewTypeToBinders =
        viewBinders.values
            .associateBy {
                it.feedItemType
            }

    private fun getViewBinder(viewType: Int): KusItemView<Any, RecyclerView.ViewHolder> =
        viewTypeToBinders.getValue(viewType)

    /**
     * Matches the exact runtime class, so a subclass item finds no binder and getValue throws
     * NoSuchElementException.
     */
    override fun getItemViewType(position: Int): Int =
        viewBinders.getValue(getItem(position)::class.java).feedItemType

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val viewBinder = getViewBinder(getItemViewType(position))
        viewBinder.bindViewHolder(getItem(position), holder)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return getViewBinder(viewType).createViewHolder(parent)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        getViewBinder(holder.itemViewType).onViewDetachedFromWindow(holder)
        super.onViewDetachedFromWindow(holder)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        getViewBinder(holder.itemViewType).onViewRecycled(holder)
        super.onViewRecycled(holder)
    }

    companion object {
        fun createInstance(
            vararg itemBinder: Any
        ): KusAdapter {
            // Arguments that are not binders are dropped without error; for a repeated modelClass
            // the last binder wins.
            val binders =
                itemBinder.filterIsInstance<KusItemView<Any, RecyclerView.ViewHolder>>().associateBy { it.modelClass }
            return KusAdapter(binders)
        }
    }
}
