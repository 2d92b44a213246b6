/*
 * Defines the suspending contract for knowledge-base data: configuration, featured articles, the
 * category tree from its root or by id, single articles, and paged search. Every call is scoped by
 * a knowledge base id, all but the config call also take a Locale, and each returns its outcome as
 * a KusResult.
 */
package com.dranebex.core.repository.kb

import com.dranebex.core.models.KusResult
import com.dranebex.core.models.kb.KusKbArticle
import com.dranebex.core.models.kb.KusKbCategory
import com.dranebex.core.models.kb.KusKnowledgeBaseConfig
import java.util.Locale

internal interface KusKbRepository {
    suspend fun getKnowledgeBaseConfig(
        knowledgeBaseId: String
    ): KusResult<KusKnowledgeBaseConfig>

    suspend fun fetchFeaturedArticles(
        locale: Locale,
        knowledgeBaseId: String
    ): KusResult<List<KusKbArticle>>

    suspend fun fetchRootCategory(
        locale: Locale,
        knowledgeBaseId: String
    ): KusResult<KusKbCategory>

    suspend fun fetchCategoryById(
        categoryId: String,
        locale: Locale,
        knowledgeBaseId: String
    ): KusResult<KusKbCategory>

    suspend fun getArticleById(
        articleId: String,
        locale: Locale,
        knowledgeBaseId: String
    ): KusResult<KusKbArticle>

    /**
     * page and pageSize are nullable, so callers may leave paging unset.
     */
    suspend fun searchArticles(
        term: String,
        locale: Locale,
        knowledgeBaseId: String,
        page: Int?,
        pageSize: Int?
    ): KusResult<List<KusKbArticle>>
}
