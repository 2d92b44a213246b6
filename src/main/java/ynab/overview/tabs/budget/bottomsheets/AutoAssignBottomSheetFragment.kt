/*
 * Shows a bottom sheet built from the view model's view state. After the view exists, each emitted
 * state clears the sheet, converts the state to sheet data and binds it. Picking an item sends it
 * to the view model as an action and then closes the sheet. Collection is tied to the view
 * lifecycle scope.
 */
package ynab.overview.tabs.budget.bottomsheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ui.fragment.viewLifecycleScope
import ynab.shared_library_ui.UiAction
import app.bindings.TitleLayoutBinding
import ynab.app.R
import ynab.shared_library_ui.dialogs.actionsheet.bind
import ynab.shared_library_ui.dialogs.actionsheet.clear
import ynab.shared_library_ui.dialogs.actionsheet.toSheetData
import ynab.uicomponents.util.autoCleared

@AndroidEntryPoint
class AutoAssignBottomSheetFragment : HiltAutoAssignBottomSheet() {
    /**
     * Assigned in onCreateView, which must run before onViewCreated reads it.
     */
    private var binding by autoCleared<TitleLayoutBinding>()
    private val viewModel by viewModels<AutoAssignBottomSheetViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate so it applies before the dialog and its view are built.
        val style = R.style.AccountBottomSheetTheme_Default
        setStyle(STYLE_NORMAL, style)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = TitleLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.viewState
            .onEach { viewState ->
                // The sheet is reset on every emission, even when there is nothing to show
                binding.clear()
                // Nothing is bound when the state is null or toSheetData returns null, so the
                // sheet stays as cleared. A picked item's identifier and descriptor go out as an
                // ItemSelected action.
                viewState?.let { it.toSheetData()?.let { data -> binding.bind(data) { actionWrapper ->
                    viewModel.handleAction(
                        AutoAssignBottomSheetAction.ViewStateActionWrapper(UiAction.ItemSelected(actionWrapper.viewStateIdentifier, actionWrapper.actionDescriptor))
                    )
                    // The action is handed over before dismissing, so the selection reaches the
                    // view model before the sheet closes.
                    dismiss()
                } } }
            }
            .launchIn(viewLifecycleScope)
    }
}
