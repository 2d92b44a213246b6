/*
 * Wraps a producer as a ViewModelProvider.Factory whose create ignores modelClass and returns the
 * producer's result, cast unchecked.
 */
package ynab.overview.tabs.accounts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AssistedViewModelFactory(private val producer: () -> Any?) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return producer.invoke() as T
    }
}
