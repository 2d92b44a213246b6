/*
 * Shows a dialog with three spinners for picking a currency, a number format and a currency
 * placement, all filled from the view model's state, and reports each pick back to it as an
 * action. onCreateDialog inflates the binding and builds the dialog before onViewCreated runs.
 * onViewCreated then collects the view state and refills every spinner on each non-null emission.
 * Selections send Select actions carrying the chosen position, the Done button sends Done, and
 * cancelling the dialog sends Cancel.
 */
package ynab.overview.tabs.budget.currencysettings

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import app.ui.dialog.DialogBuilderFactory
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ui.fragment.viewLifecycleScope
import ynab.app.R
import ynab.app.StringIds2
import ynab.app.databinding.FragmentCurrencySettingsBinding
import ynab.uicomponents.util.autoCleared

@AndroidEntryPoint
class CurrencySettingsDialogFragment : HiltCurrencySettingsDialogFragment() {
    private val viewModel: CurrencySettingsViewModel by viewModels()
    /**
     * Assigned in onCreateDialog, which a DialogFragment runs before onViewCreated, so the binding
     * is ready when the listeners and state collection set up there read it.
     */
    private var binding: FragmentCurrencySettingsBinding by autoCleared()

    // The content lives in the dialog built by onCreateDialog; this view is only a placeholder.
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = View(context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null states are dropped, so the spinners stay empty until the first real state arrives,
        // and collection stops with the view's lifecycle.
        viewModel.viewState
            .filterNotNull()
            .onEach(::updateSpinners)
            .launchIn(viewLifecycleScope)

        // Each label opens the spinner paired with it here: labelSecond opens spinnerFirst,
        // labelThird opens spinnerThird, and labelFirst opens spinnerSecond.
        binding.labelSecond.setOnClickListener { binding.spinnerFirst.performClick() }
        binding.labelThird.setOnClickListener { binding.spinnerThird.performClick() }
        binding.labelFirst.setOnClickListener { binding.spinnerSecond.performClick() }
    }

    private fun updateSpinners(viewState: CurrencySettingsViewState) {
        // Detach listeners so that replacing adapters and selections does not send actions.
        binding.spinnerFirst.onItemSelectedListener = null
        binding.spinnerThird.onItemSelectedListener = null
        binding.spinnerSecond.onItemSelectedListener = null
        val adapter = ArrayAdapter(
            requireContext(),
            R.layout.spinner_item,
            viewState.currencies
        ).apply {
            setDropDownViewResource(R.layout.spinner_dropdown_item)
        }
        binding.spinnerFirst.adapter = adapter
        // The index points into viewState.currencies, so a currencyIndex of 2 shows the third
        // entry; false turns off the selection animation.
        binding.spinnerFirst.setSelection(viewState.currencyIndex, false)

        val numberAdapter = ArrayAdapter(
            requireContext(),
            R.layout.spinner_item,
            viewState.numberFormats
        ).apply {
            setDropDownViewResource(R.layout.spinner_dropdown_item)
        }
        binding.spinnerThird.adapter = numberAdapter
        binding.spinnerThird.setSelection(viewState.numberIndex, false)

        val placementsAdapter = ArrayAdapter(
            requireContext(),
            R.layout.spinner_item,
            viewState.currencyPlacements
        ).apply {
            setDropDownViewResource(R.layout.spinner_dropdown_item)
        }
        binding.spinnerSecond.adapter = placementsAdapter
        binding.spinnerSecond.setSelection(viewState.placementIndex, false)

        // Each spinner gets the listener that matches its adapter: spinnerThird holds number
        // formats and spinnerSecond holds placements.
        binding.spinnerFirst.onItemSelectedListener = firstSpinnerListener
        binding.spinnerThird.onItemSelectedListener = secondSpinnerListener
        binding.spinnerSecond.onItemSelectedListener = thirdSpinnerListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The !! throws if the fragment is not attached to an activity when the dialog is built.
        val builder = DialogBuilderFactory.createBuilder(activity!!)
            .setTitle(StringIds2.currency_settings_title)
            .setPositiveButton(StringIds2.done) { _, _ -> viewModel.onAction(CurrencySettingsAction.Done) }
            .setNegativeButton(StringIds2.cancel, null)
        // The view is inflated with no parent because setView attaches it to the dialog.
        binding = FragmentCurrencySettingsBinding.inflate(layoutInflater, null, false)
        return builder.setView(binding.root).create()
    }

    /**
     * Runs when the dialog is cancelled rather than dismissed, as by the back key.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        viewModel.onAction(CurrencySettingsAction.Cancel)
    }

    private val firstSpinnerListener: AdapterView.OnItemSelectedListener =
        object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The position is an index into viewState.currencies, so picking the second entry
                // sends SelectCurrency(1).
                viewModel.onAction(CurrencySettingsAction.SelectCurrency(position))
            }

            // Nothing is sent when the selection clears.
            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }

    private val secondSpinnerListener: AdapterView.OnItemSelectedListener =
        object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The position is an index into viewState.numberFormats.
                viewModel.onAction(CurrencySettingsAction.SelectNumberFormat(position))
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }

    private val thirdSpinnerListener: AdapterView.OnItemSelectedListener =
        object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The position is an index into viewState.currencyPlacements.
                viewModel.onAction(CurrencySettingsAction.SelectPlacement(position))
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
}
