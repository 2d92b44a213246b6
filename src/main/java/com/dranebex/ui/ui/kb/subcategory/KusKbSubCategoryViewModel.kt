/*
 * Loads one knowledge-base category for the subcategory screen and exposes it as LiveData streams.
 * A fetch writes Loading into networkResult, then the provider's result. The other streams are
 * derived from networkResult or from the network monitor's state. The mediator copies only Success
 * results into the UI data, so Loading and Error leave the last shown content in place. The error
 * and reconnect flags are combined with connectivity, so an error is flagged only while the device
 * is online.
 */
package com.dranebex.ui.ui.kb.subcategory

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.dranebex.core.models.KusResult
import com.dranebex.core.models.kb.KusKbCategory
import com.dranebex.core.providers.KusChatProvider
import com.dranebex.core.providers.KusKbProvider
import com.dranebex.ui.model.KusEvent
import com.dranebex.ui.utils.KusNetworkMonitor
import com.dranebex.ui.utils.extensions.combine
import com.dranebex.ui.utils.helpers.KusLocalization
import kotlinx.coroutines.launch

internal class KusKbSubCategoryViewModel(
    private val categoryId: String,
    private val kbProvider: KusKbProvider,
    private val chatProvider: KusChatProvider,
    networkMonitor: KusNetworkMonitor
) : ViewModel() {

    private val networkResult = MutableLiveData<KusResult<KusKbCategory>>()

    private val _subCategoriesUiData = MediatorLiveData<SubCategoryUiData>()
    val subCategoriesUiData: LiveData<SubCategoryUiData> = _subCategoriesUiData

    val networkConnected = networkMonitor.observeNetworkState().map { it }
    /**
     * Only a Success with neither subcategories nor articles counts as empty. Loading and Error
     * both map to false.
     */
    val noResult = networkResult.map {
        (it as? KusResult.Success)?.let {
            it.data.subcategories.isNullOrEmpty() && it.data.articles.isNullOrEmpty()
        } ?: false
    }

    /**
     * A failure while offline is not reported as an error, so the screen can show the connectivity
     * state instead.
     */
    val networkError = networkResult.combine(networkConnected) { result, isConnected ->
        isConnected && result is KusResult.Error
    }

    private val shouldReconnect = networkConnected.map { networkMonitor.shouldReconnect(it) }

    val tryReconnect = shouldReconnect.combine(networkError) { shouldReconnect, isError ->
        KusEvent(shouldReconnect && isError)
    }

    // Branding is shown unless the chat settings explicitly turn it off
    val dranebexBranding = liveData {
        val showBranding = chatProvider.getChatSettings().dataOrNull?.showBrandingIdentifier ?: true
        emit(showBranding)
    }

    init {
        this._subCategoriesUiData.addSource(this.networkResult) {
            (it as? KusResult.Success)?.let {
                this._subCategoriesUiData.value = SubCategoryUiData(
                    it.data.title,
                    it.data.description,
                    it.data.articles,
                    it.data.subcategories
                )
            }
        }
        this.fetchCategoryById()
    }

    /**
     * Can be called again to retry. Each call starts over with Loading and a new provider request.
     */
    fun fetchCategoryById() {
        // This is set right away with value, so observers see Loading before the coroutine runs.
        // The result is written later with postValue, which works from any thread.
        this.networkResult.value = KusResult.Loading
        this.viewModelScope.launch {
            val locale = KusLocalization.getKbLocale()
            this@KusKbSubCategoryViewModel.networkResult.postValue(
                this@KusKbSubCategoryViewModel.kbProvider.fetchCategoryById(
                    this@KusKbSubCategoryViewModel.categoryId,
                    locale
                )
            )
        }
    }
}
