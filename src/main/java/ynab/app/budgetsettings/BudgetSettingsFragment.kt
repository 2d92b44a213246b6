package ynab.app.budgetsettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import callouts.CalloutView
import kotlinx.coroutines.launch
import ynab.app.R
import ynab.app.budgetsettings.BudgetSettingsViewState.Loaded.LoadedBudgetError
import ynab.slik.domain.savebudgetsettings.NameAlreadyUsed

/**
 * Creates a budget or edits an existing one's name, currency, symbol placement, number and date
 * format ("budgetType" argument: [SettingsBudgetType]); [BudgetSettingsViewModel] reads the
 * argument from its saved state and holds the rules.
 */
class BudgetSettingsFragment : HiltBudgetSettingsFragment() {
    private val viewModel: BudgetSettingsViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                val state by viewModel.state.collectAsState()
                BudgetSettingsContent(state, viewModel::handle)
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.events.collect { if (it == BudgetCreationResult.CreatedBudget) dismissAllowingStateLoss() }
        }
    }

    companion object {
        fun newInstance(mode: SettingsBudgetType) = BudgetSettingsFragment().apply {
            arguments = bundleOf("budgetType" to mode)
        }
    }
}

@Composable
private fun BudgetSettingsContent(state: BudgetSettingsViewState, onAction: (BudgetSettingsAction) -> Unit) {
    when (state) {
        BudgetSettingsViewState.Loading, BudgetSettingsViewState.CreatingNewBudget ->
            Box(Modifier.padding(24.dp)) { CircularProgressIndicator() }
        is BudgetSettingsViewState.Loaded -> Column(
            Modifier.verticalScroll(rememberScrollState()).padding(16.dp)
        ) {
            val settings = state.budgetSettingsState
            state.familyReminder?.let { CalloutView(viewState = it, modifier = Modifier.padding(bottom = 8.dp)) }
            TextField(
                value = settings.name,
                onValueChange = { onAction(BudgetSettingsAction.UpdateName(it)) },
                label = { Text(stringResource(R.string.budget_settings_name)) },
                modifier = Modifier.fillMaxWidth(),
            )
            Choice(stringResource(R.string.budget_settings_currency), state.availableCurrencies, state.indexOfCurrency()) {
                onAction(BudgetSettingsAction.UpdateCurrency(it))
            }
            Choice(stringResource(R.string.budget_settings_number_format), state.availableNumberFormats, state.indexOfNumberFormat()) {
                onAction(BudgetSettingsAction.UpdateNumberFormat(it))
            }
            val placements = state.availableCurrencyPlacements
            Choice(stringResource(R.string.budget_settings_currency_placement), placements.keys.toList(), state.indexOfCurrencyPlacement(), { placements[it].orEmpty() }) {
                onAction(BudgetSettingsAction.UpdateCurrencyPlacement(it))
            }
            val dateFormats = state.availableDateFormats
            Choice(stringResource(R.string.budget_settings_date_format), dateFormats.keys.toList(), state.indexOfDateFormat(), { dateFormats[it].orEmpty() }) {
                onAction(BudgetSettingsAction.UpdateDateFormat(it))
            }
            Button(onClick = { onAction(BudgetSettingsAction.Save) }, enabled = state.canSave, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(if (state.isNewBudget) R.string.budget_settings_create else R.string.budget_settings_save))
            }
            if (state.canDelete) {
                TextButton(onClick = { onAction(BudgetSettingsAction.DeleteBudget) }, modifier = Modifier.fillMaxWidth()) {
                    Text(stringResource(R.string.budget_settings_delete))
                }
            }
            if (state.error != LoadedBudgetError.None) {
                AlertDialog(
                    onDismissRequest = { onAction(BudgetSettingsAction.AcknowledgeError) },
                    confirmButton = {
                        TextButton(onClick = { onAction(BudgetSettingsAction.AcknowledgeError) }) { Text(stringResource(R.string.done)) }
                    },
                    title = { Text(stringResource(R.string.budget_settings_error)) },
                    text = { Text(errorMessage(state.error)) },
                )
            }
        }
    }
}

/** What a refused save says: the library's or the server's own message, or the words for the rule the settings broke. */
@Composable
private fun errorMessage(error: LoadedBudgetError): String = when (error) {
    is LoadedBudgetError.ValidationError -> error.error.message
    is LoadedBudgetError.ServerError -> error.error.message.orEmpty()
    is LoadedBudgetError.BudgetSettingsError ->
        stringResource(if (error.error is NameAlreadyUsed) R.string.budget_settings_name_in_use else R.string.budget_settings_invalid)
    LoadedBudgetError.None -> ""
}

/** A labelled value that opens a menu of [options]; picking one hands it to [onPick]. */
@Composable
private fun <T> Choice(label: String, options: List<T>, selectedIndex: Int, describe: (T) -> String = { it.toString() }, onPick: (T) -> Unit) {
    var expanded by remember { mutableStateOf(false) }
    Box(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        TextButton(onClick = { expanded = true }, modifier = Modifier.fillMaxWidth()) {
            Text("$label: " + options.getOrNull(selectedIndex)?.let(describe).orEmpty())
        }
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            options.forEach { option ->
                DropdownMenuItem(onClick = { expanded = false; onPick(option) }) { Text(describe(option)) }
            }
        }
    }
}
