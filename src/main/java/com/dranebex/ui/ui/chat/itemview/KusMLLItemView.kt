package com.dranebex.ui.ui.chat.itemview

import com.dranebex.core.models.chat.KusMLLChild
import com.dranebex.ui.R
import com.dranebex.ui.adapters.KusTextItemViewBase

interface MLLClickListener {
    fun mllClicked(data: KusMLLChild)
}

internal class KusMLLItemView(listener: MLLClickListener) :
    KusTextItemViewBase<KusMLLChild>(KusMLLChild::class.java, R.id.kus_mll_item, listener::mllClicked) {
    override fun textOf(model: KusMLLChild) = model.displayName
    override fun areItemsTheSame(oldItem: KusMLLChild, newItem: KusMLLChild) = oldItem.id == newItem.id
}
