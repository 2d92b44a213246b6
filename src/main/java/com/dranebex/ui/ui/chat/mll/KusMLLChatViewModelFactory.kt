/*
 * Builds a KusMLLChatViewModel with the given starting node whatever class is requested. Asking
 * for any other ViewModel class leads to a ClassCastException where the result is used.
 */
package com.dranebex.ui.ui.chat.mll

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dranebex.core.models.chat.KusMLLChild

class KusMLLChatViewModelFactory(
    private val mllChild: KusMLLChild
) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return KusMLLChatViewModel(mllChild) as T
    }
}
