/*
 * Shows one account's details by placing an account summary fragment and a transactions list
 * fragment into the two containers of a single layout. Both children are built from the account id
 * in the navigation arguments. The transactions list also gets the account name and, when present,
 * the account type. The children are added only on a fresh creation. When accounts change, the
 * fragment navigates away through the account details action.
 */
package ynab.overview.tabs.accounts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import app.navigation.navigateSafely
import ynab.app.accountsummary.AccountSummaryFragment
import app.binding.TwoFragmentBinding as FragmentAccountDetailsBinding
import ynab.sharedlibrary.v8.AccountType
import ynab.uicomponents.util.autoCleared

@AndroidEntryPoint
class AccountDetailsFragment : HiltAccountDetailsFragment(), AccountsListener2 {
    private val navArgsDelegate: AccountDetailsArgs by navArgs()
    private var binding: FragmentAccountDetailsBinding by autoCleared()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAccountDetailsBinding.inflate(inflater, container, false)

        // Detect if a details fragment already exists
        val existing = childFragmentManager.fragments.firstOrNull { f ->
            f is AccountSummaryFragment || f is TransactionsListFragment
        }

        // Adding only when there is no saved state and no existing child keeps a recreated
        // fragment from ending up with two copies of each child.
        if (savedInstanceState == null && existing == null) {
            val ft = childFragmentManager.beginTransaction()
            
            ft.add(
                binding.firstFragment.id, AccountSummaryFragment.newInstance(navArgsDelegate.accountId)
            )
            // A null raw account type is passed on as null and is not looked up; commit applies
            // both adds together.
            ft.add(
                binding.secondFragment.id,
                TransactionsListFragment.newInstance(
                    TransactionsListFragment.Configuration.AccountTxns(
                        navArgsDelegate.accountId,
                        navArgsDelegate.accountTypeRaw?.let { AccountType.getByRawValue(it) },
                        navArgsDelegate.accountName
                    )
                )
            ).commit()
        }

        return binding.root
    }

    override fun onAccountsChanged() {
        val navController = findNavController()
        navController.navigateSafely(AccountDetailsNavigation.accountDetailsAction())
    }
}
