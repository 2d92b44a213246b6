/*
 * Hosts the goal-detail editing screen in Compose and connects it to a dialog-based date picker.
 * The screen's view model is built from the flow-wide shared view model's state stream plus the
 * category details passed as navigation arguments. Each emitted view state updates the toolbar
 * title and drives the picker: any open picker is dismissed, and a new one is shown when the ready
 * state carries picker data. The picker's outcome comes back through a fragment result listener
 * under a fixed request key and is turned into an action on the view model.
 */
package ynab.overview.tabs.budget.goals.editgoaldetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResultListener
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.navArgs
import compose.composeView
import dagger.hilt.android.AndroidEntryPoint
import ui.fragment.setTitle
import javax.inject.Inject
import ynab.app.ViewIds
import ynab.app.navigation.FlexibleDatePickerDialogFragment
import ynab.lifecycle.collectInFragment
import ynab.overview.tabs.budget.goals.GoalEditFlowViewModel
import ynab.shared_library_ui.UiAction
import ynab.uicomponents.util.IndicationRippleProvider
import ynab.uicomponents.viewmodels.assistedViewModel

@AndroidEntryPoint
class EditGoalDetailsFragment : HiltEditGoalDetailsFragment() {

    /** Shared view model scoped to the goal edit flow's navigation graph. */
    private val goalEditFlowViewModel: GoalEditFlowViewModel by hiltNavGraphViewModels(ViewIds.goalEditFlowGraph)

    private val navArgs: EditGoalDetailsFragmentArgs by navArgs()

    @Inject lateinit var assistedViewModelFactory: EditGoalDetailsViewModelFactory

    /**
     * The factory is read lazily, so it is first used only after injection has set it and the
     * shared flow view model and navigation arguments are reachable.
     */
    private val editGoalDetailsViewModel by assistedViewModel {
        assistedViewModelFactory.create(goalEditFlowViewModel.stateFlow, navArgs.categoryDetails)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Title and picker handling collect the same decorated state that Render shows, so the
        // dialog and the Compose screen follow one source.
        editGoalDetailsViewModel.decoratedViewState.collectInFragment(this) { viewState ->
            viewState.title?.let { setTitle(it) }
            handleViewState(viewState)
        }
        return composeView { IndicationRippleProvider { Render() } }
    }

    /** Dismisses any open date picker, then shows a new one if the ready state asks for it. */
    private fun handleViewState(viewState: EditGoalDetailsViewState) {
        viewState.let {
            when (it) {
                // Dismissing first means a Ready state with picker data replaces any dialog under
                // the tag rather than adding a second one.
                EditGoalDetailsViewState.Loading -> dismissDatePicker()
                is EditGoalDetailsViewState.Ready -> {
                    dismissDatePicker()
                    it.datePickerData?.let(::showDatePicker)
                }
            }
        }
    }

    private fun dismissDatePicker() {
        val dialogFragment =
            parentFragmentManager.findFragmentByTag(DATE_PICKER_TAG) as? DialogFragment
        dialogFragment?.dismiss()
    }

    private fun showDatePicker(data: Pair<String, FlexibleDatePickerDialogFragment.Configuration>) {
        val (pickerRowViewStateId, configuration) = data
        val requestKey = DATE_PICKER_KEY
        // A cancel becomes DatePickingCancelled, and a chosen date becomes a DateChanged action
        // tagged with the row id from the picker data, so the view model knows which row to
        // update.
        setFragmentResultListener(requestKey) { _: String, bundle: Bundle ->
            val result = FlexibleDatePickerDialogFragment.getResult(bundle)
            when (result) {
                FlexibleDatePickerDialogFragment.Result.Cancelled ->
                    editGoalDetailsViewModel.handle(EditGoalDetailsAction.DatePickingCancelled)
                is FlexibleDatePickerDialogFragment.Result.DateSelected ->
                    editGoalDetailsViewModel.handle(
                        EditGoalDetailsAction.ViewStateActionEvent(
                            UiAction.DateChanged(
                                identifier = pickerRowViewStateId,
                                date = result.date,
                            )
                        )
                    )
            }
            // Clearing the listener and the stored result after one delivery makes each
            // registration one-shot; every showDatePicker call registers a new one.
            clearFragmentResultListener(requestKey)
            clearFragmentResult(requestKey)
        }
        val fragment =
            FlexibleDatePickerDialogFragment.newInstance(
                configuration = configuration,
                requestKey = requestKey,
            )
        // Showing it on the parent fragment manager under this tag lets dismissDatePicker find it
        // there by the same tag.
        fragment.show(parentFragmentManager, DATE_PICKER_TAG)
    }

    @Composable
    private fun Render() {
        // Loading is rendered until the view model's flow emits its first state.
        val state by editGoalDetailsViewModel.decoratedViewState.collectAsState(
            initial = EditGoalDetailsViewState.Loading
        )
        EditGoalDetailsScreen(state, editGoalDetailsViewModel::handle)
    }

    /**
     * The tag locates the open dialog; the key pairs the dialog's result with the listener set in
     * showDatePicker.
     */
    companion object {
        private const val DATE_PICKER_TAG = "EditGoalDetailsFragment.DatePickerTag"
        private const val DATE_PICKER_KEY = "EditGoalDetailsFragment.DatePickerRequestKey"
    }
}
