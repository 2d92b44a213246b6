package ynab.overview.tabs.accounts

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Producer that resolves the ViewModel store owner.
 */
class ViewModelStoreOwnerProducer(private val ownerProducer: () -> Any?) : () -> ViewModelStoreOwner {
    /**
     * A null or non-owner result fails the cast and throws.
     */
    override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke() as ViewModelStoreOwner
}
