package com.dranebex.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dranebex.ui.R

/** Binds one model class of a KusAdapter list to its rows; feedItemType is its view type. */
internal abstract class KusItemView<M : Any, VH : RecyclerView.ViewHolder>(val modelClass: Class<out M>) {
    abstract val feedItemType: Int
    abstract fun createViewHolder(parent: ViewGroup): VH
    abstract fun bindViewHolder(model: M, viewHolder: VH)
    abstract fun areItemsTheSame(oldItem: M, newItem: M): Boolean
    open fun areContentsTheSame(oldItem: M, newItem: M): Boolean = oldItem == newItem
    open fun onViewDetachedFromWindow(viewHolder: VH) = Unit
    open fun onViewRecycled(viewHolder: VH) = Unit
}

/** A row of one line of text, which calls onClick with its model when tapped. */
internal class KusTextViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.kus_item_text, parent, false)
) {
    val text: TextView = itemView.findViewById(R.id.kus_item_text)
}

/** Item view for models shown as one line of text. */
internal abstract class KusTextItemViewBase<M : Any>(
    modelClass: Class<M>,
    override val feedItemType: Int,
    private val onClick: ((M) -> Unit)? = null,
) : KusItemView<M, KusTextViewHolder>(modelClass) {
    abstract fun textOf(model: M): CharSequence?

    override fun createViewHolder(parent: ViewGroup) = KusTextViewHolder(parent)

    override fun bindViewHolder(model: M, viewHolder: KusTextViewHolder) {
        viewHolder.text.text = textOf(model)
        viewHolder.itemView.setOnClickListener(onClick?.let { click -> { click(model) } })
        viewHolder.itemView.isClickable = onClick != null
    }

    override fun areItemsTheSame(oldItem: M, newItem: M) = textOf(oldItem) == textOf(newItem)
}
