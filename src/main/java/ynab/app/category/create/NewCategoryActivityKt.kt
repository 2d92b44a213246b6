@file:OptIn(ExperimentalMaterialApi::class)

package ynab.app.category.create

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetDefaults
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.buttons.IconButton
import app.alertdialogs.AlertLabelsDialog
import icons.Close
import icons.Icons
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.ui.insetcolumn.YnabInsetColumn
import app.keys.AppColors
import app.ui.toolbar.ActionButton
import app.ui.toolbar.TopAppBar as YnabToolbar
import ynab.app.R
import ynab.ui_utils.AndroidAlertLabels
import ynab.ui_utils.focusAsync
import ynab.uicomponents.rows.SelectRow
import ynab.uicomponents.rows.textFieldRow as TextFieldRow
import ynab.uicomponents.util.YnabDivider as RowDivider

@Composable
private fun CategoryGroupSheet(
    categoryName: TextFieldValue,
    state: ViewState,
    groupId: String?,
    onAction: (CreateCategoryAction) -> Unit,
    sheetState: ModalBottomSheetState,
    createNewGroup: Boolean,
    onSelected: (String?, String, Boolean) -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()

    // Back closes the sheet only while it is visible. Otherwise the press falls through to the
    // screen's normal back handling.
    BackHandler(enabled = sheetState.isVisible) {
        hideSheet(onAction, coroutineScope, sheetState)
    }

    // The picker is capped at 500dp tall.
    CategoryGroupPicker(
        categoryName.text,
        state.categoryGroups,
        {
            // Choosing "new group" clears any picked id and name only when not already in
            // new-group mode, so a name already being typed is kept.
            if (!createNewGroup) onSelected(null, "", true)
            hideSheet(onAction, coroutineScope, sheetState)
        },
        {
            // Picking an existing group turns new-group mode off, which removes the new group name
            // field.
            onSelected(it.id, it.name, false)
            hideSheet(onAction, coroutineScope, sheetState)
        },
        groupId,
        Modifier.heightIn(min = 0.dp, max = 500.dp),
    )
}

private fun hideSheet(
    onAction: (CreateCategoryAction) -> Unit,
    coroutineScope: CoroutineScope,
    sheetState: ModalBottomSheetState,
): Job {
    // HideSheet is sent before the hide animation starts, so the state has already left
    // ShowBottomSheetState and the show effect is not launched again.
    onAction(CreateCategoryAction.HideSheet)
    return coroutineScope.launch { sheetState.hide() }
}

@Composable
private fun ErrorDialog(
    error: ViewState.Error,
    onAction: (CreateCategoryAction) -> Unit,
) {
    AlertLabelsDialog(
        AndroidAlertLabels.create(error.title, error.body),
        { onAction(CreateCategoryAction.CloseDialog) },
    )
}

@Composable
private fun RenderSideEffects(
    state: ViewState,
    onAction: (CreateCategoryAction) -> Unit,
    onFinish: (ViewState.Finish) -> Unit,
    sheetState: ModalBottomSheetState,
) {
    // Each LaunchedEffect is keyed on Unit, so it runs once each time its branch enters
    // composition. onFinish and show() are not repeated on recomposition, but they run again if
    // the state leaves that branch and comes back.
    when (state) {
        is ViewState.Ready -> Unit
        is ViewState.Error -> ErrorDialog(state, onAction)
        is ViewState.Finish -> LaunchedEffect(Unit) { onFinish(state) }
        is ViewState.ShowBottomSheet -> LaunchedEffect(Unit) { sheetState.show() }
    }
}

@Composable
internal fun NewCategoryScreen(
    initialName: String,
    state: ViewState,
    onClose: () -> Unit,
    onAction: (CreateCategoryAction) -> Unit,
    onFinish: (ViewState.Finish) -> Unit,
) {
    val nameFocusRequester = remember { FocusRequester() }
    // When a swipe or a scrim tap hides the sheet, HideSheet is reported to keep the state in step
    // with the sheet. Returning true means no sheet change is ever refused.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = {
            if (it == ModalBottomSheetValue.Hidden) onAction(CreateCategoryAction.HideSheet)
            true
        },
    )

    // Saved to survive Activity recreation
    var groupName by rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue(""))
    }
    var categoryName by rememberSaveable(stateSaver = TextFieldValue.Saver) {
        // The cursor starts at the end of the initial name, so typing continues after it.
        mutableStateOf(TextFieldValue(initialName, TextRange(initialName.length)))
    }
    var createNewGroup by rememberSaveable {
        mutableStateOf(false)
    }
    var groupId by rememberSaveable {
        mutableStateOf<String?>(null)
    }

    ModalBottomSheetLayout(
        sheetContent = {
            CategoryGroupSheet(
                categoryName,
                state,
                groupId,
                onAction,
                sheetState,
                createNewGroup,
            ) { id, name, isNew ->
                groupId = id
                groupName = TextFieldValue(name)
                createNewGroup = isNew
            }
        },
        modifier = Modifier.systemBarsPadding(),
        sheetState = sheetState,
        sheetElevation = if (sheetState.isVisible) ModalBottomSheetDefaults.Elevation else 0.dp,
        sheetBackgroundColor = colorResource(AppColors.sheetBackground),
    ) {
        Scaffold(
            topBar = { Toolbar(categoryName, groupName, groupId, onClose, onAction) },
            backgroundColor = colorResource(AppColors.NavBackground),
        ) { contentPadding: PaddingValues ->
            ScreenContent(
                contentPadding,
                categoryName,
                nameFocusRequester,
                createNewGroup,
                groupName,
                onAction,
                onCategoryNameChange = { categoryName = it },
                onGroupNameChange = { groupName = it },
            )
        }

        // Wait about one frame before focusing the name field
        LaunchedEffect(Unit) {
            // This delay holds back the focus request until after the first frame.
            delay(16)
            nameFocusRequester.focusAsync()
        }

        RenderSideEffects(state, onAction, onFinish, sheetState)
    }
}

@Composable
private fun ScreenContent(
    contentPadding: PaddingValues,
    categoryName: TextFieldValue,
    nameFocusRequester: FocusRequester,
    createNewGroup: Boolean,
    groupName: TextFieldValue,
    onAction: (CreateCategoryAction) -> Unit,
    onCategoryNameChange: (TextFieldValue) -> Unit = {},
    onGroupNameChange: (TextFieldValue) -> Unit = {},
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val groupFocusRequester = remember { FocusRequester() }

    Column(modifier = Modifier.padding(contentPadding).padding(vertical = 16.dp)) {
        YnabInsetColumn {
            TextFieldRow(
                categoryName,
                stringResource(R.string.category_name),
                onCategoryNameChange,
                keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Sentences),
                focusRequester = nameFocusRequester,
            )
        }
        Spacer(Modifier.height(16.dp))
        YnabInsetColumn {
            // The "select" prompt is shown only while no group is picked and new-group mode is
            // off.
            val label = if (!createNewGroup && groupName.text.isBlank()) {
                stringResource(R.string.select_category_group)
            } else {
                stringResource(R.string.category_group)
            }
            val value = if (createNewGroup) stringResource(R.string.new_category_group) else groupName.text
            // freeFocus can throw if the requester is not attached to a field. Any failure is
            // ignored so that hiding the keyboard, clearing focus and showing the sheet still
            // happen.
            SelectRow(
                label,
                onClick = {
                    keyboardController?.hide()
                    runCatching { nameFocusRequester.freeFocus() }
                    focusManager.clearFocus()
                    onAction(CreateCategoryAction.ShowSheet)
                },
                value = value,
            )
            if (createNewGroup) {
                RowDivider(Modifier.padding(start = 16.dp))
                // This effect runs each time new-group mode is switched on, so focus moves to the
                // group name field.
                LaunchedEffect(Unit) {
                    groupFocusRequester.focusAsync()
                }
                TextFieldRow(
                    groupName,
                    stringResource(R.string.new_category_group_name),
                    onGroupNameChange,
                    keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Sentences),
                    focusRequester = groupFocusRequester,
                )
            }
        }
    }
}

@Composable
private fun Toolbar(
    categoryName: TextFieldValue,
    groupName: TextFieldValue,
    groupId: String?,
    onClose: () -> Unit,
    onAction: (CreateCategoryAction) -> Unit,
) {
    // Saving needs a non-blank category name plus either a chosen existing group or a non-blank
    // new group name. For example, name "Rent" with a null groupId and a group name of "  " keeps
    // Save disabled.
    val saveEnabled = categoryName.text.isNotBlank() && (groupName.text.isNotBlank() || groupId != null)

    YnabToolbar(
        title = { Text(text = stringResource(R.string.new_category)) },
        navigationIcon = {
            IconButton(
                Icons.Close,
                stringResource(R.string.close),
                { onClose() },
            )
        },
        actions = {
            ActionButton(
                stringResource(R.string.save).uppercase(),
                saveEnabled,
                { onAction(CreateCategoryAction.Save(categoryName.text, groupId, groupName.text)) },
            )
        },
        backgroundColor = colorResource(AppColors.navigation),
    )
}
