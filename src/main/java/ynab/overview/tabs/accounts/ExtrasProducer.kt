package ynab.overview.tabs.accounts

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Produces creation extras for the ViewModel by first checking an overridden [extrasProducer] and
 * falling back to the owner's default extras if available.
 *
 * @param extrasProducer Optional override for creation extras
 * @param ownerDelegate Lazy delegate that resolves the owner
 */
class ExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // An override that returns null falls through to the owner's defaults. An owner without a
        // default factory yields CreationExtras.Empty, so the result is never null.
        return extrasProducer?.invoke() ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        ?: CreationExtras.Empty
    }
}
