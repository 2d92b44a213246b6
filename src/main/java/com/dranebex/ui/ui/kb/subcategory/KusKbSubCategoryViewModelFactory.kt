/*
 * Gives the subcategory view model its category id, providers and network monitor. create ignores
 * modelClass and returns this view model through an unchecked cast, so it should only be asked for
 * that class.
 */
package com.dranebex.ui.ui.kb.subcategory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dranebex.core.providers.KusChatProvider
import com.dranebex.core.providers.KusKbProvider
import com.dranebex.ui.utils.KusNetworkMonitor

internal class KusKbSubCategoryViewModelFactory(
    private val categoryId: String,
    private val kbProvider: KusKbProvider,
    private val chatProvider: KusChatProvider,
    private val networkMonitor: KusNetworkMonitor
) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        KusKbSubCategoryViewModel(this.categoryId, this.kbProvider, this.chatProvider, this.networkMonitor) as T
}
