/*
 * Gives the producer's creation extras when a producer exists, and otherwise the host activity's
 * defaults; requireActivity throws for a detached fragment.
 */
package ynab.overview.tabs.budget

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityViewModelExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
