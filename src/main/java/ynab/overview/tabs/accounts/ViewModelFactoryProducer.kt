/*
 * Supplies, on each call, a new AssistedViewModelFactory wrapping the same producer.
 */
package ynab.overview.tabs.accounts

import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProducer(private val producer: () -> Any?) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = AssistedViewModelFactory(producer)
}
