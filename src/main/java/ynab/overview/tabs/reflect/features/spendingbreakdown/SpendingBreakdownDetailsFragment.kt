/*
 * Hosts the spending-breakdown screen by drawing Compose content from three view-model state flows
 * and turning every user action into an event for the view model's handle method. A filter menu
 * item is added to the activity through a MenuProvider. Each time the menu is prepared, the item
 * reads the current view state to set its visibility, title and icon. Each recomposition
 * invalidates the options menu, so a new state also refreshes the menu. The month picker and the
 * alert are shown only while their state values are non-null.
 */
package ynab.overview.tabs.reflect.features.spendingbreakdown

import app.keys.DrawableResources
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.res.stringResource
import androidx.core.view.MenuProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import java.time.YearMonth
import ynab.app.ViewIds
import ynab.app.StringIds
import ynab.app.navigation.YnabMonthPickerDialog
import ui.alert.AlertButtonData
import ui.alert.showAlertDialog as AlertDialog
import ynab.ui_utils.addFragmentMenuProvider

class SpendingBreakdownDetailsFragment : SpendingBreakdownDetailsFragmentBase() {

    val viewModel by viewModels<SpendingBreakdownDetailsViewModel>()

    private val menuProvider: MenuProvider = object : MenuProvider {
        private val menuItemId = ViewIds.filterMenuItem

        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            // Clearing first means recreating the menu still leaves exactly one filter item.
            menu.clear()
            menu.add(Menu.NONE, menuItemId, Menu.NONE, "")
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }

        override fun onPrepareMenu(menu: Menu) {
            super.onPrepareMenu(menu)

            val item = menu.findItem(menuItemId)
            // Reads the flow's current value directly instead of collecting it. While the state is
            // Loading the item stays hidden, so the filter dialog cannot be opened before data has
            // loaded.
            when (val value = viewModel.viewState.value) {
                SpendingBreakdownState2.Loading -> {
                    item.isVisible = false
                }
                is SpendingBreakdownState2.Loaded -> {
                    item.isVisible = true

                    if (value.dataIsFiltered) {
                        item.setTitle(StringIds.filteredMenuTitle)
                        item.setIcon(DrawableResources.filteredMenuIcon)
                    } else {
                        item.setTitle(StringIds.unfilteredMenuTitle)
                        item.setIcon(DrawableResources.unfilteredMenuIcon)
                    }
                }
            }
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            return when (menuItem.itemId) {
                // Returning true marks the click as handled. Any other item id returns false, so
                // another handler can still take it.
                menuItemId -> {
                    findNavController().navigate(SpendingBreakdownDirections.showSpendFilterDialog())
                    true
                }
                else -> false
            }
        }
    }

    @Composable
    @Suppress("CyclomaticComplexMethod", "LongMethod")
    override fun content() {
        val state = viewModel.viewState.collectAsStateWithLifecycle()
        val monthPickerState = viewModel.monthPickerState.collectAsStateWithLifecycle()
        val messageState = viewModel.messageState.collectAsStateWithLifecycle()

        // SideEffect runs after every successful recomposition, so any state change that
        // recomposes this content makes the activity prepare the menu again with the newest state.
        SideEffect { invalidateMenu() }

        SpendingBreakdownScreen(
            viewState = state.value,
            onAction = viewModel::handle,
        )

        // Tapping a month sends a single-month time period, and dismissing the picker sends
        // AbortedMonthPicking.
        monthPickerState.value?.let {
            YnabMonthPickerDialog(
                viewState = it,
                onMonthTapped = ::onMonthSelected,
                onDismissRequest = ::onBackClicked,
            )
        }

        // The close button and dismissing the dialog both send TappedToCloseAlertCard, so either
        // way of leaving the alert has the same effect.
        messageState.value?.let {
            AlertDialog(
                title = stringResource(it.titleRes),
                body = stringResource(it.bodyRes),
                buttons = listOf(
                    AlertButtonData(
                        title = stringResource(StringIds.closeAlertButtonTitle),
                        action = ::onRetryClicked
                    )
                ),
                onDismissRequest = ::onErrorActionClicked,
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().addFragmentMenuProvider(this, menuProvider)
    }

    private fun onMonthSelected(month: YearMonth) {
        viewModel.handle(SpendingBreakdownEvent.TappedTimePeriod(SpendingPeriod.SingleMonth(month)))
    }

    private fun onBackClicked() {
        viewModel.handle(SpendingBreakdownEvent.AbortedMonthPicking)
    }

    private fun onErrorActionClicked() {
        viewModel.handle(SpendingBreakdownEvent.TappedToCloseAlertCard)
    }

    private fun onRetryClicked() {
        viewModel.handle(SpendingBreakdownEvent.TappedToCloseAlertCard)
    }

    private fun invalidateMenu() {
        requireActivity().invalidateOptionsMenu()
    }
}
