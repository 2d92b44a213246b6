/*
 * Declares the knowledge-base deflection state the UI keeps: the last articles offered, which ones
 * were visited, and a combined snapshot.
 */
package com.dranebex.ui.repository

import com.dranebex.core.models.chat.KusKbLastDeflectionData
import com.dranebex.core.models.kb.KusKbArticle

internal interface KusUiKbRepository {
    fun clear()

    suspend fun getKbLastDeflectionData(): KusKbLastDeflectionData

    fun setLastReceivedDeflectionArticles(articles: List<KusKbArticle>)

    fun kbDeflectArticleVisited(article: KusKbArticle)
}
