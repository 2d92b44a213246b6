/*
 * Renders a labeled header row that shows one choice from a list of strings. Tapping the row
 * expands an inline Android NumberPicker wheel for picking another choice. DayPicker and
 * SingleValuePicker each hold their own expanded flag and pass it, with a toggle callback, into
 * the shared ExpandableDayPicker, which draws both the row and the wheel. Wheel changes come back
 * as a list index: DayPicker hands that index straight to its caller, while SingleValuePicker
 * turns it into a UiAction.PickerChanged that carries the chosen string. The selected index is
 * never stored here; it always comes from the caller or the view state.
 */
package ynab.shared_library_ui.compose.viewstates

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.widget.NumberPicker
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.res.colorResource
import app.keys.AppColors as ThemeColors
import ynab.sharedlibrary.v8.SingleValuePickerViewState
import ynab.sharedlibrary.v8.ViewStateModelType
import ynab.shared_library_ui.ViewIds
import ynab.shared_library_ui.UiAction
import ynab.uicomponents.UiLayoutIds
import ynab.uicomponents.rows.LabeledField as textFieldRow

/**
 * Sample state with day-of-month choices.
 */
private val sampleViewState = SingleValuePickerViewState(
    "identifier",
    ViewStateModelType.SingleValuePicker,
    "By",
    "End of Month",
    0L,
    listOf(
        "End of Month",
        "31st",
        "30th",
        "...",
        "2nd",
        "1st",
    ),
)

/**
 * Day picker that keeps its own expanded state and reports the chosen index
 * through [onDayTap].
 */
@Composable
fun DayPicker(
    label: String,
    dayChoices: List<String>,
    selectedIndex: Int,
    icon: ImageVector?,
    contentDescription: String?,
    onDayTap: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Starts collapsed. remember keeps the flag across recompositions only, so it resets when the
    // picker leaves composition or the activity is recreated.
    var isExpanded by remember { mutableStateOf(false) }
    ExpandableDayPicker(
        label = label,
        dayChoices = dayChoices,
        selectedIndex = selectedIndex,
        icon = icon,
        expanded = isExpanded,
        onHeaderTap = { isExpanded = !isExpanded },
        onDayTap = onDayTap,
        contentDescription = contentDescription,
        modifier = modifier,
    )
}

/**
 * Header row showing the selected value; tapping it toggles an inline
 * [NumberPicker] wheel.
 */
@SuppressLint("InflateParams")
@Composable
private fun ExpandableDayPicker(
    label: String,
    dayChoices: List<String>,
    selectedIndex: Int,
    icon: ImageVector?,
    expanded: Boolean,
    onHeaderTap: () -> Unit,
    onDayTap: (Int) -> Unit,
    contentDescription: String?,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        // The header text is dayChoices[selectedIndex], so the list must not be empty and
        // selectedIndex must lie in 0..lastIndex, or this indexing throws.
        textFieldRow(
            label,
            { onHeaderTap() },
            Modifier.background(colorResource(ThemeColors.surface)),
            dayChoices[selectedIndex],
            icon,
            contentDescription = contentDescription,
        )
        // Content is composed only while expanded or animating out, so each re-expansion creates a
        // fresh NumberPicker through the factory below.
        AnimatedVisibility(
            visible = expanded,
            modifier = Modifier.testTag("targetSinglePicker"),
        ) {
            // factory runs once for each created view, and update runs after creation and again
            // whenever the values it reads change. NumberPicker rejects displayedValues shorter
            // than its current range, so update first narrows the range to 0..0 and then widens
            // it. With six choices, maxValue becomes 5 and value becomes selectedIndex. The
            // listener is replaced on each update, so it always calls the latest onDayTap.
            AndroidView(
                factory = { context ->
                    val picker = LayoutInflater.from(context).inflate(UiLayoutIds.numberPicker, null) as NumberPicker
                    picker.id = ViewIds.numberPicker
                    picker.minValue = 0
                    picker
                },
                modifier = Modifier
                    .background(colorResource(ThemeColors.surface))
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                update = { numberPicker ->
                    // Collapse the range before replacing the displayed values.
                    numberPicker.minValue = 0
                    numberPicker.maxValue = 0
                    numberPicker.displayedValues = dayChoices.toTypedArray()
                    numberPicker.maxValue = dayChoices.lastIndex
                    numberPicker.value = selectedIndex
                    numberPicker.setOnValueChangedListener { _, _, newVal -> onDayTap(newVal) }
                },
            )
        }
    }
}

/**
 * Collapsible scroll selection picker that emits [UiAction.PickerChanged] through
 * [onAction].
 */
@Composable
fun SingleValuePicker(
    viewState: SingleValuePickerViewState,
    icon: ImageVector?,
    onAction: (UiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The expanded flag lives here so SingleValuePickerContent stays stateless; the selection
    // itself still comes from viewState.
    var isExpanded by remember { mutableStateOf(false) }
    SingleValuePickerContent(
        viewState = viewState,
        icon = icon,
        expanded = isExpanded,
        onHeaderTap = { isExpanded = !isExpanded },
        onSLAction = onAction,
        modifier = modifier,
    )
}

/**
 * Adapts a SingleValuePickerViewState to the shared picker. The stored Long selectedIndex is
 * narrowed with toInt, and the header gets no content description.
 */
@SuppressLint("InflateParams")
@Composable
private fun SingleValuePickerContent(
    viewState: SingleValuePickerViewState,
    icon: ImageVector?,
    expanded: Boolean,
    onHeaderTap: () -> Unit,
    onSLAction: (UiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    ExpandableDayPicker(
        label = viewState.label,
        dayChoices = viewState.valueChoices,
        selectedIndex = viewState.selectedIndex.toInt(),
        icon = icon,
        expanded = expanded,
        onHeaderTap = onHeaderTap,
        onDayTap = { idx -> notifyValueSelected(onSLAction, viewState, idx) },
        contentDescription = null,
        modifier = modifier,
    )
}

/**
 * Converts a wheel index into a PickerChanged action with group identifier 0 and the choice's text
 * as the value identifier. With the sample choices, picking index 1 sends "31st", not the number
 * 1. If two choices share the same text, the action cannot tell them apart.
 */
private fun notifyValueSelected(
    onSLAction: (UiAction) -> Unit,
    viewState: SingleValuePickerViewState,
    selectedIndex: Int,
) {
    val componentIdentifier = viewState.identifier
    val componentGroupIdentifier = 0
    val selectedValueIdentifier = viewState.valueChoices[selectedIndex]
    onSLAction(UiAction.PickerChanged(componentIdentifier, componentGroupIdentifier, selectedValueIdentifier))
}
