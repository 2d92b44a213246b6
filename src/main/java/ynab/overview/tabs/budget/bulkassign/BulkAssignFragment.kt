package ynab.overview.tabs.budget.bulkassign

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.launch
import ynab.app.R
import ynab.shared_library_ui.AlertCardHost
import ynab.shared_library_ui.UiAction
import ynab.shared_library_ui.callouts.EvviNiaHolder
import ynab.shared_library_ui.compose.viewstates.AlertDialog
import ynab.shared_library_ui.dialogs.actionsheet.SLBottomSheetDialogFragment
import ynab.shared_library_ui.dialogs.actionsheet.toSheetData

/**
 * Assign mode: the budget's categories in one list, where the money is assigned to one category
 * after another with the custom keypad. Shows [BulkAssignViewModel]'s state and hands every tap,
 * back press and sheet choice back to it.
 */
class BulkAssignFragment : HiltBulkAssignFragment(R.layout.fragment_bulk_assign), AlertCardHost, BulkAssignActionHandler {
    private val viewModel: BulkAssignViewModel by viewModels()

    private val onBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            handleAction(BulkAssignAction.BackPressed)
        }
    }

    override fun handleAction(action: BulkAssignAction) {
        viewModel.handle(action)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        parentFragmentManager.setFragmentResultListener(BOTTOM_SHEET_REQUEST_KEY, this) { _, bundle ->
            val button = SLBottomSheetDialogFragment.getTappedButton(bundle)
            handleAction(
                BulkAssignAction.ViewStateActionTriggered(UiAction.ItemSelected(button.viewStateIdentifier, button.actionDescriptor))
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)

        val adapter = BulkAssignAdapter(this, inTestEnvironment = false)
        val rows = view.findViewById<RecyclerView>(R.id.bulk_assign_rows)
        rows.layoutManager = LinearLayoutManager(requireContext())
        rows.adapter = adapter
        val stickyPrompt = view.findViewById<ComposeView>(R.id.bulk_assign_sticky_prompt)
        val saveButton = view.findViewById<MaterialButton>(R.id.bulk_assign_save_button)
        val alert = view.findViewById<ComposeView>(R.id.bulk_assign_alert)

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.viewStateFlow.collect { state ->
                        val loaded = state as? BulkAssignViewState.Loaded
                        rows.isVisible = loaded != null
                        stickyPrompt.isVisible = loaded != null
                        saveButton.isVisible = loaded?.saveButtonViewState != null
                        onBackPressedCallback.isEnabled = loaded?.sendBackPresses == true
                        if (loaded != null) render(loaded, adapter, stickyPrompt, saveButton, alert)
                    }
                }
                launch {
                    viewModel.eventFlow.collect { action ->
                        when (action) {
                            is BottomSheetAction.ShowBottomSheet ->
                                SLBottomSheetDialogFragment.newInstance(action.viewState.toSheetData(), BOTTOM_SHEET_REQUEST_KEY)
                                    .show(parentFragmentManager, null)
                            is BottomSheetAction.BottomSheetItemSelected -> rows.smoothScrollToPosition(action.index)
                        }
                    }
                }
            }
        }
    }

    private fun render(
        state: BulkAssignViewState.Loaded,
        adapter: BulkAssignAdapter,
        stickyPrompt: ComposeView,
        saveButton: MaterialButton,
        alert: ComposeView,
    ) {
        (activity as? AppCompatActivity)?.supportActionBar?.title = state.title
        adapter.submitList(state.rows)
        EvviNiaHolder(stickyPrompt) { handleAction(BulkAssignAction.ViewStateActionTriggered(it)) }.bind(state.stickyPrompt)
        state.saveButtonViewState?.let { button ->
            saveButton.text = button.title
            saveButton.isEnabled = button.isEnabled
            saveButton.setOnClickListener {
                handleAction(
                    BulkAssignAction.ViewStateActionTriggered(UiAction.ItemSelected(button.identifier, button.actionDescriptor))
                )
            }
        }
        updateAlertCard(state.alertCardViewState, ALERT_CARD_TAG) { button ->
            handleAction(
                BulkAssignAction.ViewStateActionTriggered(UiAction.ItemSelected(button.viewStateIdentifier, button.actionDescriptor))
            )
        }
        alert.setContent {
            state.alertViewState?.let { alertViewState ->
                AlertDialog(
                    viewState = alertViewState,
                    onDismiss = { handleAction(BulkAssignAction.AlertDismissed) },
                    onButtonClick = { identifier, descriptor ->
                        handleAction(BulkAssignAction.ViewStateActionTriggered(UiAction.ItemSelected(identifier, descriptor)))
                    },
                )
            }
        }
    }

    companion object {
        private const val BOTTOM_SHEET_REQUEST_KEY = "BulkAssignFragment.BottomSheetRequestKey"
        private const val ALERT_CARD_TAG = "BulkAssignFragment.AlertCard"
    }
}
