/*
 * Hosts the goal-amount entry screen. A number keypad feeds key presses into a
 * SetGoalAmountViewModel, and the fragment redraws the amount text each time the view model's
 * state flow emits. The view model is created lazily through an injected factory. It is seeded
 * with the navigation argument's initial amount, plus the shared GoalEditFlowViewModel's state
 * flow and reload function, so this screen reads and refreshes the same editor state as the rest
 * of the goal edit graph.
 */
package ynab.overview.tabs.budget.goals.setgoalamount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import ui.fragment.viewLifecycleScope
import javax.inject.Inject
import app.keypad.KeypadKey
import app.keypad.bindKeypad
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ynab.app.ViewIds
import ynab.app.databinding.FragmentSetGoalAmountBinding
import ynab.overview.tabs.budget.goals.GoalEditFlowViewModel
import ynab.shared_library_ui.UiAction
import ynab.uicomponents.util.autoCleared
import ynab.uicomponents.viewmodels.assistedViewModel

@AndroidEntryPoint
class SetGoalAmountFragment : SetGoalAmountFragmentBase() {

    @Inject
    lateinit var setGoalAmountViewModelFactory: SetGoalAmountViewModelFactory

    private val navArgs: SetGoalAmountFragmentArgs by navArgs()

    private var binding: FragmentSetGoalAmountBinding by autoCleared()

    /**
     * Scoped to the goal edit navigation graph, so every fragment in that graph shares this one
     * instance and its state.
     */
    private val goalEditFlowViewModel: GoalEditFlowViewModel by hiltNavGraphViewModels(ViewIds.goalEditFlowGraph)
    /**
     * Built on first access through createViewModel, which reads navArgs and the graph-scoped view
     * model. It must therefore not be touched before the fragment has its arguments and navigation
     * graph.
     */
    private val viewModel: SetGoalAmountViewModel by assistedViewModel { createViewModel() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSetGoalAmountBinding.inflate(inflater, container, false)
        val numberKeypad = binding.numberKeypad
        bindKeypad(numberKeypad) { handleKeypadEvent(it) }

        // The binding is assigned above before collection starts, because updateView writes into
        // it on every emission.
        viewModel.state
            .onEach { updateView(it) }
            .launchIn(viewLifecycleScope)

        return binding.root
    }

    // Done submits the entered amount; every other key is forwarded as an event.
    private fun handleKeypadEvent(keypadEvent: KeypadKey) {
        when (keypadEvent) {
            KeypadKey.Done -> {
                // The amount is read from the view model at the moment Done is pressed and tagged
                // with the navigation identifier, so the receiving handler knows which amount
                // field changed.
                viewModel.handle(
                    SetGoalAmountAction.ViewStateAction(
                        UiAction.AmountChanged(
                            navArgs.identifier,
                            viewModel.amount
                        )
                    )
                )
            }
            else -> {
                viewModel.handle(SetGoalAmountAction.EventAction(keypadEvent))
            }
        }
    }

    private fun updateView(viewState: SetGoalAmountViewState) {
        binding.primaryText.setText(viewState.amountText)
    }

    private fun createViewModel(): SetGoalAmountViewModel {
        // The reload reference lets the amount view model ask the shared edit flow to refresh
        // after it applies a change.
        return setGoalAmountViewModelFactory.createViewModel(
            navArgs.initialAmount,
            goalEditFlowViewModel.stateFlow,
            goalEditFlowViewModel::reload,
        )
    }
}
