/*
 * Renders an expandable row: a tappable header shows a label and a combined value, and when the
 * row is expanded, two Android NumberPicker wheels appear side by side. EditTargetCadenceRow and
 * DualValuePickerRow each keep their own remembered expanded flag and flip it when the header is
 * tapped. EditTargetCadenceRow takes plain lists and callbacks and scrolls itself into view when
 * it opens. DualValuePickerRow reads a DualValuePickerViewState and turns wheel moves into
 * UiAction.PickerChanged. Both end in cadenceRowContent, which rebinds the wheels from the passed
 * indices on every update and reports newly chosen indices back through the callbacks.
 */
package ynab.shared_library_ui.compose.viewstates

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.NumberPicker
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.keys.AppColors
import ynab.shared_library_ui.StringIds
import ynab.shared_library_ui.UiAction
import ynab.shared_library_ui.ViewIds
import ynab.sharedlibrary.v8.DualValuePickerViewState
import ynab.sharedlibrary.v8.ViewStateModelType
import ynab.uicomponents.UiLayoutIds
import ynab.uicomponents.bringIntoViewWhenFocusedOnLayoutChange
import ynab.uicomponents.rows.LabeledTappableField

/**
 * Stateless body shared by both rows. The header always shows combinedCadence, and the pickers are
 * visible only while isEnabled is true. Each selected value is an index into its choices list, not
 * a choice string, and each wheel reports the new index of its own list back through the matching
 * callback.
 */
@Suppress("ktlint:standard:function-signature")
@Composable
@SuppressLint("InflateParams")
private fun cadenceRowContent(
    label: String,
    combinedCadence: String,
    cadenceFrequencyChoices: List<String>,
    cadenceFrequencyValue: Int,
    cadenceChoices: List<String>,
    cadenceChoice: Int,
    icon: ImageVector?,
    isEnabled: Boolean,
    onHeaderTap: () -> Unit,
    onCadenceFrequencyTap: (Int) -> Unit,
    onCadenceTap: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Each wheel's listener passes the picker's new value. Because displayedValues is set, that
    // value is the index of the shown string, so it is forwarded unchanged.
    fun onFirstPickerChanged(newFrequencyChoice: Int) {
        onCadenceFrequencyTap(newFrequencyChoice)
    }

    fun onSecondPickerChanged(newValue: Int) {
        onCadenceTap(newValue)
    }

    fun onHeaderTapped(onHeaderTap: () -> Unit) {
        onHeaderTap.invoke()
    }

    Column(modifier = modifier) {
        LabeledTappableField(
            label = label,
            modifier = Modifier.background(color = colorResource(AppColors.lightTextBackground)),
            value = combinedCadence,
            icon = icon,
            errorText = stringResource(StringIds.field_must_have_value_error),
            onHeaderTap = {
                onHeaderTapped(onHeaderTap)
            },
        )

        AnimatedVisibility(
            visible = isEnabled,
            modifier =
                Modifier
                    .background(color = colorResource(AppColors.lightTextBackground))
                    .testTag("targetDualPicker"),
        ) {
            Row {
                // Compose runs the factory once per view instance. The view is inflated with no
                // parent, which is why InflateParams is suppressed. Only the fixed id and minimum
                // are set here, because the choice-dependent state is applied in bind on every
                // update.
                fun createFirstPicker(context: Context) =
                    (LayoutInflater.from(context).inflate(UiLayoutIds.numberPicker, null) as NumberPicker).apply {
                        id = ViewIds.dualValueFirstPicker
                        minValue = 0
                    }

                fun bindFirstPicker(picker: NumberPicker) {
                    // Collapse the range before swapping the displayed values
                    picker.minValue = 0
                    // NumberPicker reads displayedValues at positions up to its current range.
                    // Take an old list of 12 choices (max 11) and a new list of "Month" and
                    // "Year": setting the new array first would leave the range needing index 11
                    // of a 2-element array. Shrinking to 0..0 first means only index 0 is needed.
                    // This requires the choices list to hold at least one entry.
                    picker.maxValue = 0
                    picker.displayedValues = cadenceFrequencyChoices.toTypedArray()
                    picker.maxValue = cadenceFrequencyChoices.size - 1
                    // Every bind resets the wheel to the passed index. A scroll that the caller
                    // does not feed back as the new index is overwritten the next time this update
                    // runs.
                    picker.value = cadenceFrequencyValue
                    // The listener is replaced on every bind, so it calls the callback from the
                    // latest composition.
                    picker.setOnValueChangedListener { _, _, newVal -> onFirstPickerChanged(newVal) }
                }

                // The weight of 1 gives both wheels equal width. The start and end padding keep
                // them off the row's outer edges.
                AndroidView(
                    factory = { context -> createFirstPicker(context) },
                    modifier =
                        Modifier
                            .weight(1f)
                            .padding(start = 16.dp),
                    update = { picker ->
                        bindFirstPicker(picker)
                    },
                )

                Spacer(Modifier.size(16.dp))

                fun createSecondPicker(context: Context) =
                    (LayoutInflater.from(context).inflate(UiLayoutIds.numberPicker, null) as NumberPicker).apply {
                        id = ViewIds.dualValueSecondPicker
                        minValue = 0
                    }

                // Same collapse-then-swap binding as the first wheel, applied to cadenceChoices
                // and cadenceChoice.
                fun bindSecondPicker(picker: NumberPicker) {
                    // Collapse the range before swapping the displayed values
                    picker.minValue = 0
                    picker.maxValue = 0
                    picker.displayedValues = cadenceChoices.toTypedArray()
                    picker.maxValue = cadenceChoices.size - 1
                    picker.value = cadenceChoice
                    picker.setOnValueChangedListener { _, _, newVal -> onSecondPickerChanged(newVal) }
                }

                AndroidView(
                    factory = { context -> createSecondPicker(context) },
                    modifier =
                        Modifier
                            .weight(1f)
                            .padding(end = 16.dp),
                    update = { picker ->
                        bindSecondPicker(picker)
                    },
                )
            }
        }
    }
}

@Composable
@Suppress("ktlint:standard:function-signature")
internal fun EditTargetCadenceRow(
    label: String,
    combinedCadence: String,
    cadenceFrequencyChoices: List<String>,
    cadenceFrequencyValue: Int,
    cadenceChoices: List<String>,
    cadenceChoice: Int,
    icon: ImageVector?,
    onCadenceFrequencyTap: (Int) -> Unit,
    onCadenceTap: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The requester is attached to the whole column below, so bringIntoView scrolls the header and
    // the expanded pickers together.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    // Starts collapsed. The flag lives only in this composable, so it is lost if the row leaves
    // composition.
    val isExpanded = remember { mutableStateOf(false) }
    bringIntoViewWhenFocusedOnLayoutChange(
        isExpanded,
        bringIntoViewRequester,
    )

    val coroutineScope = rememberCoroutineScope()

    // Scrolls only when expanding, not when collapsing.
    fun toggleExpandedAndScroll(
        isExpanded: MutableState<Boolean>,
        coroutineScope: CoroutineScope,
        bringIntoViewRequester: BringIntoViewRequester,
    ) {
        isExpanded.value = !isExpanded.value
        if (isExpanded.value) {
            coroutineScope.launch {
                // Waits 100 ms after flipping the flag, so the pickers have started to appear
                // before the scroll request is made.
                delay(100)
                bringIntoViewRequester.bringIntoView()
            }
        }
    }

    // The caller's modifier is extended with the requester rather than replaced.
    cadenceRowContent(
        modifier =
            modifier.bringIntoViewRequester(
                bringIntoViewRequester = bringIntoViewRequester,
            ),
        label = label,
        combinedCadence = combinedCadence,
        cadenceFrequencyChoices = cadenceFrequencyChoices,
        cadenceFrequencyValue = cadenceFrequencyValue,
        cadenceChoices = cadenceChoices,
        cadenceChoice = cadenceChoice,
        icon = icon,
        isEnabled = isExpanded.value,
        onHeaderTap = {
            toggleExpandedAndScroll(
                isExpanded,
                coroutineScope,
                bringIntoViewRequester,
            )
        },
        onCadenceFrequencyTap = onCadenceFrequencyTap,
        onCadenceTap = onCadenceTap,
    )
}

/**
 * Same expand-on-tap behaviour as EditTargetCadenceRow, but without the delayed scroll. The lists,
 * indices and change handling all come from the view state.
 */
@Composable
@Suppress("ktlint:standard:function-signature")
internal fun DualValuePickerRow(
    viewState: DualValuePickerViewState,
    icon: ImageVector?,
    onAction: (UiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    val isExpanded = remember { mutableStateOf(false) }

    fun toggleExpanded(isExpanded: MutableState<Boolean>) {
        isExpanded.value = !isExpanded.value
    }

    dualValuePickerRowContent(
        modifier = modifier,
        viewState = viewState,
        icon = icon,
        isEnabled = isExpanded.value,
        onHeaderTap = { toggleExpanded(isExpanded) },
        onAction = onAction,
    )
}

@Composable
@Suppress("ktlint:standard:function-signature")
@SuppressLint("InflateParams")
private fun dualValuePickerRowContent(
    viewState: DualValuePickerViewState,
    icon: ImageVector?,
    isEnabled: Boolean,
    onHeaderTap: () -> Unit,
    onAction: (UiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    val label = viewState.label
    val combinedValue = viewState.value

    val firstValueChoices = viewState.firstValueChoices
    // The view state holds selected indices as Long. The wheels need Int.
    val firstValueSelectedIndex = viewState.firstSelectedIndex.toInt()

    val secondValueChoices = viewState.secondValueChoices
    val secondValueSelectedIndex = viewState.secondSelectedIndex.toInt()

    // Converts a first-wheel index back into its string and reports it together with the row's
    // identifier and picker position 0.
    fun onFirstValueSelected(
        onSLAction: (UiAction) -> Unit,
        viewState: DualValuePickerViewState,
        newValueChoiceIndex: Int,
    ) {
        // Example: with firstValueChoices "1" to "12", moving to index 2 sends
        // PickerChanged(identifier, 0, "3").
        onSLAction(
            UiAction.PickerChanged(
                viewState.identifier,
                0,
                viewState.firstValueChoices[newValueChoiceIndex],
            ),
        )
    }
    // Captures onAction and this view state, so each recomposition gets a handler that looks up
    // the current choices.
    val onFirstValueChange = { index: Int -> onFirstValueSelected(onAction, viewState, index) }

    fun onSecondValueSelected(
        onSLAction: (UiAction) -> Unit,
        viewState: DualValuePickerViewState,
        newValueChoiceIndex: Int,
    ) {
        // The second wheel reports position 1. For example, index 1 of "Month" and "Year" sends
        // PickerChanged(identifier, 1, "Year").
        onSLAction(
            UiAction.PickerChanged(
                viewState.identifier,
                1,
                viewState.secondValueChoices[newValueChoiceIndex],
            ),
        )
    }
    val onSecondValueChange = { index: Int -> onSecondValueSelected(onAction, viewState, index) }

    // The first wheel's values fill the frequency slots and the second wheel's values fill the
    // cadence slots of the shared body.
    cadenceRowContent(
        label,
        combinedValue,
        firstValueChoices,
        firstValueSelectedIndex,
        secondValueChoices,
        secondValueSelectedIndex,
        icon,
        isEnabled = isEnabled,
        onHeaderTap = onHeaderTap,
        onCadenceFrequencyTap = onFirstValueChange,
        onCadenceTap = onSecondValueChange,
        modifier = modifier,
    )
}

/**
 * Sample state with first choices "1" to "12" and second choices "Month" and "Year". Both Long
 * arguments are 0.
 */
private val previewViewState =
    DualValuePickerViewState(
        "identifier",
        ViewStateModelType.SingleValuePicker,
        "Every",
        "1 Month",
        "1",
        0L,
        "Month",
        0L,
        (1..12).map(Int::toString),
        listOf(
            "Month",
            "Year",
        ),
    )
