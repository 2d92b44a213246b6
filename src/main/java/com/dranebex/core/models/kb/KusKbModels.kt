package com.dranebex.core.models.kb

/** A knowledge-base article as the KB API returns it. */
data class KusKbArticle(
    val id: String = "",
    val articleId: String? = null,
    val title: String? = null,
    val lang: String? = null,
    val slug: String? = null,
    val hash: String,
    val content: String?,
    val kbUrl: String? = null,
    val articleUrl: String? = null,
    val articleEmbeddedUrl: String? = null,
)

data class KusKbCategory(
    val id: String,
    val title: String? = null,
    val description: String? = null,
    val subcategories: List<KusKbCategory>? = null,
    val articles: List<KusKbArticle>? = null,
)

data class KusKbDomain(val domainName: String)

data class KusKnowledgeBaseConfig(
    val domain: KusKbDomain?,
    val subdomain: String,
    val baseUrl: String,
)
