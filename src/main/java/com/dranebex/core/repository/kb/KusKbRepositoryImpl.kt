package com.dranebex.core.repository.kb

import com.dranebex.core.models.KusResult
import com.dranebex.core.network.api.KusPublicKbApi
import com.dranebex.core.utils.extensions.formattedLanguage
import com.dranebex.core.utils.log.KusLog
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Fetches the knowledge base over the public KB API; a failed call comes back as KusResult.Error. */
internal class KusKbRepositoryImpl(
    private val service: KusPublicKbApi,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : KusKbRepository {
    private suspend fun <T> call(what: String, block: suspend () -> T): KusResult<T> = withContext(ioDispatcher) {
        try {
            KusResult.Success(block())
        } catch (e: Exception) {
            KusLog.kusLogError("Exception while fetching $what", e)
            KusResult.Error(e)
        }
    }

    override suspend fun getKnowledgeBaseConfig(knowledgeBaseId: String) =
        call("knowledge base settings") { service.getKnowledgeBaseSettings(knowledgeBaseId) }

    override suspend fun fetchFeaturedArticles(locale: Locale, knowledgeBaseId: String) =
        call("featured articles") { service.getFeaturedArticles(locale.formattedLanguage(), knowledgeBaseId) }

    override suspend fun fetchRootCategory(locale: Locale, knowledgeBaseId: String) =
        call("root category") { service.getRootCategory(locale.formattedLanguage(), knowledgeBaseId) }

    override suspend fun fetchCategoryById(categoryId: String, locale: Locale, knowledgeBaseId: String) =
        call("category") { service.getCategory(categoryId, CHILDREN_LIMIT, locale.formattedLanguage(), knowledgeBaseId) }

    override suspend fun getArticleById(articleId: String, locale: Locale, knowledgeBaseId: String) =
        call("article") { service.getArticle(articleId, locale.formattedLanguage(), knowledgeBaseId) }

    override suspend fun searchArticles(term: String, locale: Locale, knowledgeBaseId: String, page: Int?, pageSize: Int?) =
        call("search results") { service.searchArticles(term, locale.formattedLanguage(), knowledgeBaseId, page, pageSize) }

    private companion object {
        const val CHILDREN_LIMIT = 100
    }
}
