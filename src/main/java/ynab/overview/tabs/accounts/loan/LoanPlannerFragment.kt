/*
 * Shows one loan account, taken from the navigation arguments, as a tabbed pager, and adds an edit
 * menu item that navigates to account editing. onCreateView registers the menu provider with the
 * activity and inflates the tab-pager binding. onViewCreated then builds the pager adapter from
 * the same arguments, sets the title and links the tab layout to the pager. The binding exists
 * only between onCreateView and onDestroyView, so it must not be read outside that window.
 */
package ynab.overview.tabs.accounts.loan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import app.binding.TabPagerBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.navigation.NavigationManager
import ui.fragment.setTitle
import ynab.app.R
import ynab.app.StringIds2
import ynab.ui_utils.addFragmentMenuProvider

class LoanPlannerFragment : LoanPlannerFragmentBase() {

    @Inject
    internal lateinit var navigationHub: NavigationManager

    private val args: LoanPlannerFragmentArgs by navArgs()

    private var _binding: TabPagerBinding? = null

    /**
     * Throws if read while _binding is null, which is before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    private val menuProvider: MenuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(R.menu.edit, menu)
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            // Handle the menu selection
            if (menuItem.itemId == R.id.edit) {
                // Navigation runs in a coroutine on the fragment's lifecycleScope, and true is
                // returned without waiting for that coroutine.
                lifecycleScope.launch {
                    navigationHub.navigate(
                        LoanPlannerFragmentDirections.actionEditAccount(accountId = args.account.id),
                    )
                }
                return true
            }
            // Returning false leaves any item other than edit for other menu handlers.
            return false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        requireActivity().addFragmentMenuProvider(this, menuProvider)
        _binding = TabPagerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Dropping the reference lets the destroyed views be freed while the fragment instance
        // itself may still be kept.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        val pagerAdapter = LoanPlannerPagerAdapter(childFragmentManager, args, resources)
        // A closed account shows its name, two spaces and then the localized closed label.
        val title = if (args.account.isClosed) {
            "${args.account.name}  ${getString(StringIds2.closed)}"
        } else {
            args.account.name
        }
        setTitle(title)
        binding.viewPager.adapter = pagerAdapter
        // The tab layout takes its tab titles from the adapter's getPageTitle.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
    }
}
