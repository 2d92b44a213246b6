/*
 * Searches knowledge base articles through the provider and turns each result into LiveData for
 * the screen. A search publishes Loading, then posts the provider's result, and articles, noResult
 * and networkError all derive from that one result. The monitor's network state feeds networkError
 * and the reconnect event, so connectivity changes re-evaluate them without a new search.
 */
package com.dranebex.ui.ui.kb.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import com.dranebex.core.models.KusResult
import com.dranebex.core.models.kb.KusKbArticle
import com.dranebex.core.providers.KusKbProvider
import com.dranebex.ui.model.KusEvent
import com.dranebex.ui.utils.KusNetworkMonitor
import com.dranebex.ui.utils.extensions.combine
import com.dranebex.ui.utils.helpers.KusLocalization

import java.net.UnknownHostException

import kotlinx.coroutines.launch

internal class KusKbSearchViewModel(
    private val kbProvider: KusKbProvider,
    networkMonitor: KusNetworkMonitor
) : ViewModel() {

    private val searchResult = MutableLiveData<KusResult<List<KusKbArticle>>>()

    val articles: LiveData<List<KusKbArticle>?> = searchResult.map {
        it.dataOrNull
    }

    val networkConnected: LiveData<Boolean> = networkMonitor.observeNetworkState().map { it }

    /**
     * True for an empty successful search or any error other than an unknown host, since that case
     * is reported through networkError instead.
     */
    val noResult: LiveData<Boolean> = searchResult.map {
        (it is KusResult.Success && it.data.isEmpty()) ||
            (it is KusResult.Error && it.exception !is UnknownHostException)
    }

    /**
     * Flags an unknown-host failure only while connected and only when no articles are shown.
     */
    val networkError: LiveData<Boolean> = combine(searchResult, networkConnected) { result, isConnected ->
        isConnected && result is KusResult.Error && result.exception is UnknownHostException && articles.value.isNullOrEmpty()
    }

    private val shouldReconnect: LiveData<Boolean> = networkConnected.map {
        networkMonitor.shouldReconnect(it)
    }

    /**
     * Emits a fresh event whenever either source changes, carrying true only when both hold.
     */
    val tryReconnect: LiveData<KusEvent<Boolean>> = combine(shouldReconnect, networkError) { shouldReconnect, networkError ->
        KusEvent(shouldReconnect && networkError)
    }

    fun search(term: String) {
        // Set synchronously so observers see Loading before the coroutine posts the result.
        searchResult.value = KusResult.Loading
        viewModelScope.launch {
            val result = kbProvider.searchArticles(term, 1, 101, KusLocalization.getKbLocale())
            searchResult.postValue(result)
        }
    }
}
