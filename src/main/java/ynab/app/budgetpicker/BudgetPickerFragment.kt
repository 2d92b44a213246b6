/*
 * Hosts the budget picker: the view model's state drives BudgetPickerScreen, and screen actions go
 * back through dispatch. When the view is created, the launching activity's intent action picks
 * the first action dispatched: reset, wipe, open a given budget, or find budgets. One-off load
 * results from the events flow show a toast, move to the overview or show the new-budget settings
 * dialog. A menu provider registered in onCreateView handles the toolbar items, and state
 * collection invalidates the options menu so onCreateMenu runs again.
 */
package ynab.app.budgetpicker

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.core.content.IntentCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ui.budgetpicker.BudgetPickerScreen
import ui.fragment.applyActionBarStyle
import ynab.app.StringIds
import ynab.app.StyleIds
import ynab.app.ViewIds
import ynab.app.budget.ActiveBudget
import ynab.app.budgetsettings.BudgetSettingsFragment
import ynab.app.budgetsettings.SettingsBudgetType
import ynab.app.util.showDialogIfAbsent
import ynab.lifecycle.collectInFragment
import ynab.overview.OverviewActivity
import ynab.ui_utils.addFragmentMenuProvider

class BudgetPickerFragment : BudgetPickerFragmentBase() {
    
    val viewModel: BudgetPickerViewModel by viewModels()
     
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)

        // The provider is tied to this fragment rather than only to the activity.
        requireActivity().addFragmentMenuProvider(fragment = this, menuProvider = menuProvider)

        val title = getString(StringIds.budget_picker_toolbar)
        setActionBarTitle(title = title)

        return rootView
    }
    
    override fun onStart() {
        super.onStart()
        // The style is applied only when the intent's SHOW_CANCEL flag is true; the same flag
        // hides the close_dialog item in onCreateMenu.
        if (readShowCancelExtra()) {
            applyActionBarStyle()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.state.collectInFragment(fragment = this) {
            // Invalidating forces the menu to be rebuilt, which re-reads SHOW_CANCEL in
            // onCreateMenu.
            activity?.invalidateOptionsMenu()
        }
        viewModel.events.collectInFragment(fragment = this) {
            when (it) {
                BudgetLoadResult.BudgetLoadFailure -> showBudgetLoadFailed()
                BudgetLoadResult.BudgetLoadSuccess -> navigateToOverview()
                BudgetLoadResult.CreateNewBudget -> showNewBudgetSettings()
            }
        }
        
        // This runs on every view creation with the same activity intent, so a recreated view
        // dispatches the same start action again.
        when (requireActivity().intent.action) {
            "ynab.action.RESET_ACTIVE_BUDGET" -> {
                // The !! throws if the RESET action arrives without an ActiveBudget extra under
                // this key.
                val budget = IntentCompat.getParcelableExtra(
                    requireActivity().intent,
                    "ynab.intent.extra.ACTIVE_BUDGET",
                    ActiveBudget::class.java
                )!!

                viewModel.dispatch(
                    action = BudgetPickerAction.ResetBudget(
                        budgetId = budget.budgetVersionId,
                        budgetName = budget.budgetName
                    )
                )
            }

            "ynab.action.WIPE_ACTIVE_BUDGET" -> {
                viewModel.dispatch(action = BudgetPickerAction.WipeActiveBudget)
            }

            "ynab.action.OPEN_BUDGET" -> {
                // A missing version id becomes an empty string and is still dispatched as
                // OpenBudget.
                val budgetVersionId = requireActivity().intent.getStringExtra(
                    "ynab.intent.extra.BUDGET_VERSION_ID"
                ).orEmpty()
                viewModel.dispatch(action = BudgetPickerAction.OpenBudget(versionId = budgetVersionId))
            }

            else -> {
                // Any other action, including a null one, starts the ordinary budget search.
                viewModel.dispatch(action = BudgetPickerAction.FindBudgets)
            }
        }
    }

    @Composable override fun content() {
        // collectAsStateWithLifecycle recomposes the screen with the latest state while the
        // lifecycle allows collection.
        BudgetPickerScreen(
            viewState = viewModel.state.collectAsStateWithLifecycle().value,
            onAction = { viewModel.dispatch(action = it) }
        )
    }

    private val menuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(StyleIds.dashboard_budget_card, menu)
            // With SHOW_CANCEL set, the close item is hidden after inflation, so only add_budget
            // and home remain handled.
            if (readShowCancelExtra()) {
                menu.findItem(ViewIds.close_dialog).isVisible = false
            }
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            return when (menuItem.itemId) {
                // Home closes the whole host activity, not just this fragment.
                android.R.id.home -> {
                    requireActivity().finish()
                    true
                }

                ViewIds.add_budget -> {
                    viewModel.dispatch(action = BudgetPickerAction.TappedNewBudget)
                    true
                }

                ViewIds.close_dialog -> {
                    // The activity itself is handed to the view model so it can act on it.
                    viewModel.dispatch(action = BudgetPickerAction.OpenFromActivity(activity = requireActivity()))
                    true
                }

                else -> false
            }
        }
    }

    //region Helper Methods
    private fun readShowCancelExtra(): Boolean {
        // Defaults to false when the extra is absent, so both the styling and the menu hiding are
        // off.
        return requireActivity().intent.getBooleanExtra(
            "ynab.intent.extra.SHOW_CANCEL",
            false
        )
    }

    private fun showBudgetLoadFailed() {
        Toast.makeText(
            requireContext(),
            "Budget load failed",
            Toast.LENGTH_LONG
        ).show()
    }

    private fun navigateToOverview() {
        val activity = requireActivity()
        // The picker's activity is finished first, then the overview starts with CLEAR_TOP and
        // NEW_TASK flags.
        activity.finish()
        val overviewIntent = Intent(activity, OverviewActivity::class.java)
        overviewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(overviewIntent)
    }

    private fun showNewBudgetSettings() {
        // The tag FRAGMENT_NEW_BUDGET is the key under which the settings dialog is looked up and
        // shown; the lambda builds it in New mode.
        parentFragmentManager.showDialogIfAbsent(
            "FRAGMENT_NEW_BUDGET"
        ) {
            BudgetSettingsFragment.newInstance(mode = SettingsBudgetType.New)
        }
    }

    companion object
    //endregion
}
