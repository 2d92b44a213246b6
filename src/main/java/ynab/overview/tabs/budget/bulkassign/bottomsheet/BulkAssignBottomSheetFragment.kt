/*
 * Shows an action sheet built from the view model's view state, redrawn on each emission while the
 * view lifecycle scope runs. onCreateView must set the binding before onViewCreated starts
 * collecting. Tapping an item sends its identifiers back as an ItemSelected action and closes the
 * sheet.
 */
package ynab.overview.tabs.budget.bulkassign.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ui.fragment.viewLifecycleScope
import ynab.overview.tabs.budget.bulkassign.bottomsheet.BulkAssignBottomSheetAction
import ynab.shared_library_ui.UiAction
import app.bindings.TitleLayoutBinding
import ynab.app.R
import ynab.shared_library_ui.dialogs.actionsheet.bind
import ynab.shared_library_ui.dialogs.actionsheet.clear
import ynab.shared_library_ui.dialogs.actionsheet.toSheetData
import ynab.uicomponents.util.autoCleared

class BulkAssignBottomSheetFragment : HiltBulkAssignBottomSheet() {

    private val viewModel: BulkAssignBottomSheetViewModel by viewModels()
    private var binding: TitleLayoutBinding by autoCleared()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the dialog is created, or the style has no effect.
        setStyle(STYLE_NORMAL, R.style.AccountItem)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TitleLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.viewState
            .onEach { state ->
                binding.clear()
                state?.toSheetData()?.let { data ->
                    binding.bind(data) {
                        viewModel.handle(BulkAssignBottomSheetAction.ViewStateAction(UiAction.ItemSelected(it.viewStateIdentifier, it.actionDescriptor)))
                        // Called after the selection is handed to the view model, so the choice is
                        // sent before the sheet closes.
                        dismiss()
                    }
                }
            }.launchIn(viewLifecycleScope)
    }

}
