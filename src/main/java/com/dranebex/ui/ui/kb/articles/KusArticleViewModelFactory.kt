/*
 * Lets ViewModelProvider build KusArticleViewModel from the provider, knowledge base id and
 * optional URLs held here. create returns that view model for any requested modelClass, cast to T,
 * so it suits only requests for KusArticleViewModel.
 */
package com.dranebex.ui.ui.kb.articles

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dranebex.core.providers.KusKbProvider

internal class KusArticleViewModelFactory(
    private val kbProvider: KusKbProvider,
    private val knowledgeBaseId: String?,
    private val articleUrl: String?,
    private val articleEmbeddedUrl: String?,
) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return KusArticleViewModel(
            kbProvider,
            knowledgeBaseId,
            articleUrl,
            articleEmbeddedUrl,
        ) as T
    }
}
