/*
 * On each call, casts the producer's result to ViewModelStoreOwner and returns that owner's
 * ViewModelStore.
 */
package ynab.overview.tabs.accounts

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(private val producer: () -> Any?) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = (producer.invoke() as ViewModelStoreOwner).viewModelStore
}
