package ynab.overview.keypad

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.binding.KeypadBinding
import app.keypad.bindKeypad
import kotlinx.coroutines.launch
import ynab.overview.tabs.budget.EditErrorDialogFragment
import ynab.shared_library_ui.UiAction
import ynab.shared_library_ui.validationErrorMessage
import ynab.sharedlibrary.v8.ButtonViewState

/**
 * The custom keypad that the overview shows in place of the system keyboard while an amount is
 * edited on the budget or bulk-assign screen: digit and operator keys, Done and Cancel, the
 * editor's accessory buttons and its featured action row. Every key and button goes to the
 * activity's [KeypadViewModel], which hands it to the collaborator of the current app area.
 */
class KeypadFragment : HiltKeypadFragment() {
    private val viewModel: KeypadViewModel by activityViewModels()

    private var binding: KeypadBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = KeypadBinding.inflate(inflater, container, false)
        this.binding = binding
        bindKeypad(binding.keypadBinding) { key -> viewModel.handle(KeypadAction.KeyPress(key)) }
        binding.actionButton.applyDefaultStyle()
        binding.composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.viewState.collect { render(it) } }
                launch {
                    viewModel.validationErrors.collect { error ->
                        EditErrorDialogFragment.newInstance(validationErrorMessage(error), error.identifier, null)
                            .show(parentFragmentManager, "EditErrorDialog")
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private fun render(state: KeypadPanelState) {
        val binding = binding ?: return
        with(binding.keypadBinding) {
            listOf(key0, key1, key2, key3, key4, key5, key6, key7, key8, key9, keyPlus, keyMinus, keyEquals, keyBackspace)
                .forEach { it.isEnabled = state.amountEntryButtonsEnabled }
            keyDone.isEnabled = state.doneButtonEnabled
            keyDone.text = state.doneButtonTitle.resolve(requireContext())
        }

        // The first accessory button takes the row's own action button; the others, and the
        // bulk-assign pair, go to the left container, which is rebuilt on each render.
        val accessoryButtons = when (state) {
            is KeypadPanelState.BudgetEditing -> state.editorViewState.accessoryButtons
            is KeypadPanelState.GoalEditing -> state.accessoryViewStates.filterIsInstance<ButtonViewState>()
            is KeypadPanelState.BulkAssignEditing, KeypadPanelState.Blank -> emptyList()
        }
        binding.actionButton.isVisible = accessoryButtons.isNotEmpty()
        accessoryButtons.firstOrNull()?.let { bindButton(binding.actionButton, it) }
        binding.leftContainer.removeAllViews()
        accessoryButtons.drop(1).forEach { button ->
            binding.leftContainer.addView(bindButton(KeypadActionButton(requireContext()).applyDefaultStyle(), button))
        }
        if (state is KeypadPanelState.BulkAssignEditing) {
            state.accessoryButtons?.let { buttons -> binding.leftContainer.addView(accessoryPair(buttons)) }
        }

        val editorViewState = (state as? KeypadPanelState.BudgetEditing)?.editorViewState
        val featuredButton = editorViewState?.featuredQuickBudgetButton
        val rowState = KeypadFeaturedActionRowState(
            warningMessage = featuredButton?.title,
            snoozeButton = editorViewState?.toggleSnoozeTargetButton,
        )
        binding.composeView.setContent {
            KeypadButtons(
                state = rowState,
                onSnoozeClick = { rowState.snoozeButton?.let(::select) },
                onWarningClick = { featuredButton?.let(::select) },
            )
        }
    }

    private fun bindButton(button: KeypadActionButton, viewState: ButtonViewState): KeypadActionButton =
        button.bindState(viewState, isSelected = false) { select(viewState) }

    private fun accessoryPair(buttons: KeypadPanelState.BulkAssignEditing.AccessoryButtons): KeypadActionView =
        KeypadActionView(requireContext()).apply {
            val primary = buttons.primary
            primaryText = primary.title ?: primary.text.orEmpty()
            setOnPrimaryClickListener {
                viewModel.handle(
                    KeypadAction.ViewStateInteraction(UiAction.ItemSelected(primary.identifier, primary.actionDescriptor))
                )
            }
            buttons.secondary?.let { secondary ->
                secondaryText = secondary.title.orEmpty()
                setOnSecondaryClickListener { select(secondary) }
            }
        }

    private fun select(button: ButtonViewState) {
        viewModel.handle(KeypadAction.ViewStateInteraction(UiAction.ItemSelected(button.identifier, button.actionDescriptor)))
    }
}
