/*
 * Declares the suspending Retrofit GET calls of the public knowledge base: a category by id or the
 * root category, an article by id, a term search with optional paging, featured articles and the
 * knowledge base settings. Every call but the settings one sends lang and knowledgeBaseId as query
 * parameters, while settings take the id in the path.
 */
package com.dranebex.core.network.api

import com.dranebex.core.models.kb.KusKbArticle
import com.dranebex.core.models.kb.KusKbCategory
import com.dranebex.core.models.kb.KusKnowledgeBaseConfig
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

internal interface KusPublicKbApi {
    /**
     * includeChildren defaults to true, so callers that omit it still ask for children along with
     * childrenLimit.
     */
    @GET("/p/v4/kb/categories/{categoryId}")
    suspend fun getCategory(
        @Path("categoryId") categoryId: String,
        @Query("childrenLimit") childrenLimit: Int,
        @Query("lang") lang: String,
        @Query("knowledgeBaseId") knowledgeBaseId: String,
        @Query("includeChildren") includeChildren: Boolean = true
    ): KusKbCategory

    @GET("/p/v4/kb/categories/root")
    suspend fun getRootCategory(
        @Query("lang") lang: String,
        @Query("knowledgeBaseId") knowledgeBaseId: String
    ): KusKbCategory

    @GET("/p/v4/kb/articles/{articleId}")
    suspend fun getArticle(
        @Path("articleId") articleId: String,
        @Query("lang") lang: String,
        @Query("knowledgeBaseId") knowledgeBaseId: String
    ): KusKbArticle

    /**
     * Retrofit leaves a null page or pageSize out of the query string.
     */
    @GET("/p/v4/kb/articles/search")
    suspend fun searchArticles(
        @Query("term") term: String,
        @Query("lang") lang: String,
        @Query("knowledgeBaseId") knowledgeBaseId: String,
        @Query("page") page: Int?,
        @Query("pageSize") pageSize: Int?
    ): List<KusKbArticle>

    @GET("/p/v1/kb/knowledge-bases/{kbId}?chat=true")
    suspend fun getKnowledgeBaseSettings(
        @Path("kbId") knowledgeBaseId: String
    ): KusKnowledgeBaseConfig

    @GET("/p/v1/kb/featured-articles")
    suspend fun getFeaturedArticles(
        @Query("lang") lang: String,
        @Query("knowledgeBaseId") knowledgeBaseId: String
    ): List<KusKbArticle>
}
