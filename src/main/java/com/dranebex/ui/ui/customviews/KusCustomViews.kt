package com.dranebex.ui.ui.customviews

import com.dranebex.ui.R
import com.dranebex.ui.adapters.KusTextItemViewBase

data class KusTextItem(val text: String)

internal class KusTextItemView : KusTextItemViewBase<KusTextItem>(KusTextItem::class.java, R.layout.kus_item_text) {
    override fun textOf(model: KusTextItem) = model.text
}

/** The "you are offline" row at the top of a list. */
class KusOfflineBannerItem {
    override fun equals(other: Any?) = other is KusOfflineBannerItem
    override fun hashCode() = 1
}

internal class KusOfflineBannerView :
    KusTextItemViewBase<KusOfflineBannerItem>(KusOfflineBannerItem::class.java, R.id.kus_offline_banner_item) {
    override fun textOf(model: KusOfflineBannerItem) = null

    override fun bindViewHolder(model: KusOfflineBannerItem, viewHolder: com.dranebex.ui.adapters.KusTextViewHolder) {
        viewHolder.text.setText(R.string.kus_offline_banner)
    }
}
