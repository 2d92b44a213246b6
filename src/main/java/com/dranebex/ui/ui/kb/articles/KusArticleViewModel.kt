/*
 * Loads one knowledge base article for display and builds the URL for opening it in a browser.
 * openArticleById must run first: it either fetches the article and the knowledge base settings in
 * parallel, or, when both URLs were given, builds the article locally. The article and config
 * LiveData merge into a display model that stays Loading until both hold Success. openInBrowser
 * later reads that cached state to build the external URL.
 */
package com.dranebex.ui.ui.kb.articles

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.dranebex.core.DranebexCore
import com.dranebex.core.models.KusResult
import com.dranebex.core.models.kb.KusKbArticle
import com.dranebex.core.models.kb.KusKnowledgeBaseConfig
import com.dranebex.core.providers.KusKbProvider
import com.dranebex.ui.model.KusEvent
import com.dranebex.ui.model.KusUIKbArticle
import com.dranebex.ui.model.asUIModel
import com.dranebex.ui.utils.extensions.combine
import com.dranebex.ui.utils.helpers.KusLocalization
import kotlinx.coroutines.launch

internal class KusArticleViewModel(
    private val kbProvider: KusKbProvider,
    private val knowledgeBaseId: String?,
    private val articleUrl: String? = null,
    private val articleEmbeddedUrl: String? = null
) : ViewModel() {
    private val _kbConfig = MutableLiveData<KusResult<KusKnowledgeBaseConfig>>()
    private val _article = MutableLiveData<KusResult<KusKbArticle>>()
    /**
     * The embedded URL is the article's own when non-blank; otherwise it is built from the config
     * base URL with any trailing slash removed, so lang "en", slug "intro" and hash "a1" give
     * base/en/embed/articles/intro-a1.
     */
    val article: LiveData<KusResult<KusUIKbArticle>> = _article.combine(_kbConfig) { article, config ->
        if (article is KusResult.Success && config is KusResult.Success) {
            KusResult.Success(
                article.data.asUIModel(
                    if (!article.data.articleEmbeddedUrl.isNullOrBlank())
                        article.data.articleEmbeddedUrl
                    else
                        "${_kbConfig.value?.dataOrNull?.baseUrl?.removeSuffix("/")}/${article.data.lang}/embed/articles/${article.data.slug}-${article.data.hash}"
                )
            )
        } else {
            // A non-Success on either side, Error included, shows here as Loading; article errors
            // surface through loadingError instead.
            KusResult.Loading
        }
    }
    /**
     * Only article failures count, so a failed settings fetch leaves this false.
     */
    val loadingError: LiveData<Boolean> = _article.map { it is KusResult.Error }

    private val _openInBrowserEvent = MutableLiveData<KusEvent<String>>()
    val openInBrowserEvent: LiveData<KusEvent<String>> = _openInBrowserEvent

    private val _closeEvent = MutableLiveData<KusEvent<Boolean>>()
    val closeEvent: LiveData<KusEvent<Boolean>> = _closeEvent

    /**
     * Builds a placeholder article that carries only the two URLs, with empty content and hash.
     */
    private fun constructArticleWithOnlyUrls(
        articleUrl: String?,
        articleEmbeddedUrl: String?
    ): KusKbArticle {
        return KusKbArticle(
            content = "",
            hash = "",
            articleUrl = articleUrl,
            articleEmbeddedUrl = articleEmbeddedUrl
        )
    }

    fun openArticleById(id: String) {
        if (articleUrl.isNullOrBlank() || articleEmbeddedUrl.isNullOrBlank()) {
            // Urls not both provided, fetch configuration from kb endpoint.
            viewModelScope.launch {
                kbProvider.getKnowledgeBaseSettings().let {
                    if (it is KusResult.Success) {
                        // Failed settings are dropped, which leaves _kbConfig unset so the
                        // combined article cannot become Success.
                        _kbConfig.value = it
                    }
                }
            }
            // Runs alongside the settings fetch; arrival order does not matter because the
            // combined article waits for both.
            viewModelScope.launch {
                _article.value =
                    kbProvider.getArticleById(id, KusLocalization.getKbLocale(), knowledgeBaseId)
            }
        } else {
            // Url's provided, construct article and config without requests.
            val articleModel = constructArticleWithOnlyUrls(articleUrl, articleEmbeddedUrl)
            _article.value = KusResult.Success(articleModel)
            // A Success config is needed for the combined article to resolve; its base URL goes
            // unused because this branch guarantees a non-blank embedded URL.
            _kbConfig.value = KusResult.Success(KusKnowledgeBaseConfig(null, "", ""))
        }
    }

    internal fun openInBrowser() {
        viewModelScope.launch {
            val articleUrlVal = articleUrl
            if (articleUrlVal.isNullOrBlank()) {
                // No article url provided, do the current url construction.
                var kbBaseUrl =
                    kbProvider.getKnowledgeBaseSettings()?.dataOrNull?.domain?.let {
                        "https://${it.domainName}"
                    }
                // With no custom domain in the freshly fetched settings, falls back to the core's
                // URL for the subdomain cached by openArticleById.
                if (kbBaseUrl == null) {
                    val subdomain = _kbConfig.value?.dataOrNull?.subdomain
                    kbBaseUrl = DranebexCore.kbBaseUrl(subdomain)
                }
                // Uses the resolved UI article as base/lang/slug-hash, without the embed segment
                // used for display.
                val articleUrl =
                    "${kbBaseUrl}/${article.value?.dataOrNull?.lang}/${article.value?.dataOrNull?.slug}-${article.value?.dataOrNull?.hash}"
                _openInBrowserEvent.value = KusEvent(articleUrl)
            } else {
                // Use the provided article url.
                _openInBrowserEvent.value = KusEvent(articleUrlVal)
            }
        }
    }
}
