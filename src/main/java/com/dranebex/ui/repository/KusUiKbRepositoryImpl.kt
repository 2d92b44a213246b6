/*
 * Keeps two in-memory article sets, the last deflection batch and the visited articles, and merges
 * them into one deflection snapshot on demand.
 */
package com.dranebex.ui.repository

import com.dranebex.core.models.chat.KusKbLastDeflectionArticleVisitedData
import com.dranebex.core.models.chat.KusKbLastDeflectionData
import com.dranebex.core.models.kb.KusKbArticle
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The dispatcher and both sets are constructor parameters with defaults, so a caller can supply
 * its own.
 */
internal class KusUiKbRepositoryImpl(
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
    private val visitedKbDeflectArticles: MutableSet<KusKbArticle> = mutableSetOf(),
    private val lastDeflectionArticles: MutableSet<KusKbArticle> = mutableSetOf(),
) : KusUiKbRepository {

    override fun clear() {
        visitedKbDeflectArticles.clear()
        lastDeflectionArticles.clear()
    }

    /**
     * Builds one entry per last-offered article, setting visited to 1 when the same article is in
     * the visited set and 0 otherwise, with a url shaped as kbUrl/lang/slug-hash.
     */
    override suspend fun getKbLastDeflectionData(): KusKbLastDeflectionData {
        return withContext(defaultDispatcher) {
            val deflectionData = lastDeflectionArticles.map { article ->
                KusKbLastDeflectionArticleVisitedData(
                    visited = if (visitedKbDeflectArticles.contains(article)) 1 else 0,
                    articleId = article.id,
                    id = article.articleId ?: "",
                    locale = article.lang,
                    title = article.title,
                    url = "${article.kbUrl}/${article.lang}/${article.slug}-${article.hash}"
                )
            }

            KusKbLastDeflectionData(deflectionData)
        }
    }

    /**
     * Replaces the batch instead of appending to it, and leaves the visited set as it is, so
     * earlier visits still count if an article reappears.
     */
    override fun setLastReceivedDeflectionArticles(articles: List<KusKbArticle>) {
        lastDeflectionArticles.clear()
        lastDeflectionArticles.addAll(articles)
    }

    override fun kbDeflectArticleVisited(article: KusKbArticle) {
        visitedKbDeflectArticles.add(article)
    }
}
