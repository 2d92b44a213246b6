/*
 * Adapts a SegmentedValuePickerViewState to the frequencyChoiceList picker. It converts
 * selectedIndex with toInt and turns a tap into a UiAction.SegmentChanged carrying the state's
 * identifier and the tapped choice string.
 */
package ynab.shared_library_ui.compose.viewstates

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pickers.frequencyChoiceList
import ynab.shared_library_ui.UiAction
import ynab.sharedlibrary.v8.SegmentedValuePickerViewState

@Composable
fun frequencyChoicePicker(
    frequencyChoices: List<String>,
    selectedIndex: Int,
    onTap: (Int, String) -> Unit,
    modifier: Modifier = Modifier,
) {
    frequencyChoiceList(
        frequencyChoices,
        selectedIndex,
        onTap,
        modifier.padding(top = 8.dp),
    )
}

@Composable
fun segmentedValuePicker(
    viewState: SegmentedValuePickerViewState,
    onAction: (UiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The tapped index is dropped and only the choice text is reported, so the handler cannot tell
    // apart duplicate strings in valueChoices.
    frequencyChoicePicker(
        frequencyChoices = viewState.valueChoices,
        selectedIndex = viewState.selectedIndex.toInt(),
        onTap = { _, frequency -> onAction(UiAction.SegmentChanged(viewState.identifier, frequency)) },
        modifier = modifier
    )
}
