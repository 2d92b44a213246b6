/*
 * Hosts the all-accounts transactions list in a container view and reacts to account changes by
 * opening account details. The list fragment is added once per fresh creation, so a restored
 * instance keeps its existing child.
 */
package ynab.overview.tabs.accounts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.commit
import androidx.navigation.fragment.findNavController
import app.navigation.navigateSafely
import app.binding.FragmentHostBinding as FragmentAllAccountTxnsBinding
import ynab.uicomponents.util.autoCleared

class AllAccountTxnsFragment : HiltAllAccountTxnsFragment(), AccountsListener2 {
    private var binding: FragmentAllAccountTxnsBinding by autoCleared()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAllAccountTxnsBinding.inflate(inflater, container, false).also {
            // On recreation the child fragment manager restores the list itself
            if (savedInstanceState == null) {
                val transactionsListFragment = TransactionsListFragment.newInstance(
                    config = TransactionsListFragment.Configuration.AllAccountsTxns
                )
                // The child is added into the binding's container, so that view must already be
                // inflated, which is why this runs inside also on the new binding.
                childFragmentManager.commit {
                    add(
                        /* containerViewId = */ it.fragmentContainer.id,
                        /* fragment = */ transactionsListFragment
                    )
                }
            }
        }

        return binding.root
    }

    /**
     * Any accounts-changed callback, whichever account changed, leads to the same account details
     * action.
     */
    override fun onAccountsChanged() {
        findNavController().navigateSafely(AccountDetailsNavigation.accountDetailsAction())
    }
}
