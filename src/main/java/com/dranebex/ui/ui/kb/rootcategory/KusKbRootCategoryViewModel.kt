/*
 * Drives the knowledge-base root screen: on creation it loads chat settings, sets the branding
 * flag from them, then requests the root category and the featured articles. Each request is
 * published as Loading first and then its result. The root category's subcategories and the
 * featured article data are merged into one page pair. The root result and the network state
 * together decide whether to show the empty view, the network-error view or a reconnect event.
 * fetchRootCategory and fetchFeaturedArticles are public so the screen can call them again to
 * retry.
 */
package com.dranebex.ui.ui.kb.rootcategory

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.dranebex.core.models.KusChatSetting
import com.dranebex.core.models.KusResult
import com.dranebex.core.models.kb.KusKbArticle
import com.dranebex.core.models.kb.KusKbCategory
import com.dranebex.core.providers.KusChatProvider
import com.dranebex.core.providers.KusKbProvider
import com.dranebex.ui.model.KusEvent
import com.dranebex.ui.utils.KusNetworkMonitor
import com.dranebex.ui.utils.extensions.combine
import com.dranebex.ui.utils.helpers.KusLocalization
import java.net.UnknownHostException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch

internal class KusKbRootCategoryViewModel(
    private val kbProvider: KusKbProvider,
    private val chatProvider: KusChatProvider,
    networkMonitor: KusNetworkMonitor
) : ViewModel() {

    private val _chatSettings = MutableStateFlow<KusResult<KusChatSetting>>(KusResult.Loading)
    val chatSettings: StateFlow<KusResult<KusChatSetting>> = _chatSettings

    private val _rootCategoryResult = MutableStateFlow<KusResult<KusKbCategory>>(KusResult.Loading)
    val rootCategoryResult: StateFlow<KusResult<KusKbCategory>> = _rootCategoryResult

    /**
     * Yields null subcategories whenever the root result carries no data through dataOrNull, for
     * example while it is Loading.
     */
    val categories = _rootCategoryResult.mapLatest {
        it.dataOrNull?.subcategories
    }.asLiveData()

    private val _featuredArticles = MutableLiveData<KusResult<List<KusKbArticle>>>(KusResult.Loading)
    val featuredArticles: LiveData<KusResult<List<KusKbArticle>>>
        get() = _featuredArticles

    /**
     * Either half of the pair may be null, so consumers must handle a page with only categories or
     * only articles.
     */
    val pageResults: LiveData<Pair<List<KusKbCategory>?, List<KusKbArticle>?>> =
        categories.combine(_featuredArticles) { categoryList, articleResult ->
            Pair(categoryList, articleResult.dataOrNull)
        }

    val networkConnected = networkMonitor.observeNetworkState().map { it }.asFlow()

    /**
     * Traced cases: Success with null or empty subcategories gives true, and an Error from any
     * other exception also gives true. An UnknownHostException error gives false because
     * networkError covers it, and Loading gives false.
     */
    val noResult = _rootCategoryResult.map { result ->
        if (result is KusResult.Success && (result.data.subcategories.isNullOrEmpty()))
            return@map true
        result is KusResult.Error && result.exception !is UnknownHostException
    }

    /**
     * categories.value is read here, not combined, so a change to categories alone does not
     * re-emit. The error shows only while connected, after an UnknownHostException, with no
     * categories already listed.
     */
    val networkError = combine(_rootCategoryResult, networkConnected) { result, connected ->
        connected &&
                result is KusResult.Error &&
                result.exception is UnknownHostException &&
                categories.value.isNullOrEmpty()
    }

    private val shouldReconnect = networkConnected.map { connected ->
        networkMonitor.shouldReconnect(connected)
    }

    /**
     * The event carries true only when the monitor asks to reconnect and networkError holds at the
     * same time.
     */
    val tryReconnect = shouldReconnect.combine(networkError) { shouldReconnect, networkError ->
        KusEvent(shouldReconnect && networkError)
    }

    private val _dranebexBranding = MutableStateFlow<Boolean?>(null)
    val dranebexBranding: StateFlow<Boolean?> = _dranebexBranding

    init {
        viewModelScope.launch {
            _chatSettings.value = chatProvider.getChatSettings()
            // Falls back to true when the settings call returned no data.
            _dranebexBranding.value = _chatSettings.value.dataOrNull?.showBrandingIdentifier ?: true
            // Both fetches start only after getChatSettings returns, because they run later in the
            // same coroutine.
            fetchRootCategory()
            fetchFeaturedArticles()
        }
    }

    fun fetchFeaturedArticles() {
        // Set before the coroutine launches, so observers see Loading at once, even on a retry.
        _featuredArticles.value = KusResult.Loading
        viewModelScope.launch {
            val kbLocale = KusLocalization.getKbLocale()
            _featuredArticles.value = kbProvider.fetchFeaturedArticles(kbLocale)
        }
    }

    fun fetchRootCategory() {
        _rootCategoryResult.value = KusResult.Loading
        viewModelScope.launch {
            // The locale is read on each fetch, so a retry uses whatever locale is current then.
            val kbLocale = KusLocalization.getKbLocale()
            _rootCategoryResult.value = kbProvider.fetchRootCategory(kbLocale)
        }
    }
}
