package com.dranebex.ui.ui.kb.itemview

import com.dranebex.core.models.kb.KusKbArticle
import com.dranebex.core.models.kb.KusKbCategory
import com.dranebex.ui.R
import com.dranebex.ui.adapters.KusTextItemViewBase

interface KbArticleItemListener {
    fun onClick(article: KusKbArticle)
}

interface KbCategoryItemListener {
    fun onClick(category: KusKbCategory)
}

data class KusKbCategoryDescription(val description: String)

internal class KusKbArticleItemView(listener: KbArticleItemListener) :
    KusTextItemViewBase<KusKbArticle>(KusKbArticle::class.java, R.id.kus_kb_article_item, listener::onClick) {
    override fun textOf(model: KusKbArticle) = model.title
    override fun areItemsTheSame(oldItem: KusKbArticle, newItem: KusKbArticle) = oldItem.id == newItem.id
}

internal class KusKbCategoryItemView(listener: KbCategoryItemListener) :
    KusTextItemViewBase<KusKbCategory>(KusKbCategory::class.java, R.id.kus_kb_category_item, listener::onClick) {
    override fun textOf(model: KusKbCategory) = model.title
    override fun areItemsTheSame(oldItem: KusKbCategory, newItem: KusKbCategory) = oldItem.id == newItem.id
}

internal class KusKbCategoryDescriptionItemView : KusTextItemViewBase<KusKbCategoryDescription>(
    KusKbCategoryDescription::class.java, R.id.kus_kb_category_description_item
) {
    override fun textOf(model: KusKbCategoryDescription) = model.description
}
