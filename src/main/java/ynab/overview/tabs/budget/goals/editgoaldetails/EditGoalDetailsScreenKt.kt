/*
 * Renders the goal-details editor from a view state: nothing while loading, otherwise a column of
 * scrollable sections above save and delete buttons, plus a month picker dialog when the state
 * carries picker data. Every user interaction becomes an EditGoalDetailsAction passed to onAction,
 * and the screen keeps no state of its own beyond scroll position. A tapped month is wrapped as a
 * MonthChanged UiAction keyed by the row that opened the picker, while dismissing the dialog sends
 * MonthPickingCancelled.
 */
package ynab.overview.tabs.budget.goals.editgoaldetails

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.buttons.FilledIconButton
import app.buttons.primaryButtonColors
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ynab.app.StringIds2
import ynab.app.navigation.YnabMonthPickerDialog
import ynab.shared_library_ui.UiAction

@Composable
fun EditGoalDetailsScreen(
    viewState: EditGoalDetailsViewState,
    onAction: (EditGoalDetailsAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    when (viewState) {
        EditGoalDetailsViewState.Loading -> {
            // Nothing is shown while loading.
        }
        is EditGoalDetailsViewState.Ready -> {
            // Remembered inside the Ready branch, so a switch to Loading drops it and the sections
            // return to the top when Ready comes back.
            val scrollState = rememberScrollState()

            // The sections get weight 1, so they take the leftover height and scroll within it
            // while the buttons stay at the bottom.
            Column(
                modifier = modifier.fillMaxHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End,
                content = {
                    renderSections(
                        viewState.viewStateSections,
                        onAction,
                        Modifier
                            .wrapContentWidth(Alignment.Start)
                            .weight(1f)
                            .verticalScroll(state = scrollState)
                            .padding(top = 16.dp),
                    )
                    ActionButtons(viewState, onAction)
                },
            )

            // The dialog exists only while monthPickerData is non-null, and its row id is sent
            // back so the chosen month reaches the row that opened the picker.
            viewState.monthPickerData?.let { monthPickerData ->
                val (pickerRowViewStateId, monthPickerState) = monthPickerData
                YnabMonthPickerDialog(
                    viewState = monthPickerState,
                    onMonthTapped = {
                        onAction(
                            EditGoalDetailsAction.ViewStateActionEvent(
                                UiAction.MonthChanged(
                                    pickerRowViewStateId,
                                    month = it,
                                ),
                            ),
                        )
                    },
                    onDismissRequest = {
                        onAction(EditGoalDetailsAction.MonthPickingCancelled)
                    },
                )
            }
        }
    }
}

/**
 * Emits zero, one or two full-width buttons under the sections, depending on the editor view
 * state's flags.
 */
@Composable
private fun ActionButtons(
    viewState: EditGoalDetailsViewState.Ready,
    onAction: (EditGoalDetailsAction) -> Unit,
) {
    val editorViewState = viewState.editorViewState

    // Visibility and enabled state are separate flags, so Save can be shown but disabled.
    if (editorViewState.shouldShowSaveButton) {
        FilledIconButton(
            title = stringResource(StringIds2.save),
            onClick = {
                onAction(EditGoalDetailsAction.SaveButtonTapped)
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            enabled = editorViewState.shouldEnableSaveButton,
        )
    }

    // Delete has no enabled flag here, so it is always enabled whenever it is shown.
    if (editorViewState.shouldShowDeleteButton) {
        FilledIconButton(
            title = stringResource(StringIds2.delete),
            onClick = {
                onAction(EditGoalDetailsAction.DeleteButtonTapped)
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            colors = primaryButtonColors(),
        )
    }
}
