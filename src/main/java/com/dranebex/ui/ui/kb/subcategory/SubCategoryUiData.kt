package com.dranebex.ui.ui.kb.subcategory

import com.dranebex.core.models.kb.KusKbArticle
import com.dranebex.core.models.kb.KusKbCategory

data class SubCategoryUiData(
    val title: String?,
    val categoryDescription: String?,
    val articles: List<KusKbArticle>?,
    val subCategories: List<KusKbCategory>?,
)
