/*
 * Shows a Compose dialog for editing a family name, driven by a FamilyEditNameViewState.
 * SLFamilyEditName keeps the field's value (text plus selection) in local remembered state seeded
 * from the view state. It passes only text changes to onNameChanged, and calls onSave from both
 * the Save button and the keyboard Done action. EditNameTextField draws a single-line
 * BasicTextField with an underline and a placeholder. Focus is requested once after the dialog
 * first enters composition.
 */
package ynab.shared_library_ui.compose.viewstates.family

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.alertdialogs.AlertDialogButton
import app.alertdialogs.CustomDialog
import app.alertdialogs.AlertDialogButtonsLayout as DialogButtonsRow
import app.alertdialogs.showContentDialog
import app.keys.TextStyles
import ynab.sharedlibrary.v8.ButtonViewState
import ynab.sharedlibrary.v8.FamilyEditNameViewState
import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor
import ynab.sharedlibrary.v8.ViewStateModelImageDescriptor
import ynab.sharedlibrary.v8.ViewStateModelType
import ynab.uicomponents.alertdialogs.YnabDialogButtonType
import ynab.uicomponents.util.defaultYnabTextFieldColorsCompact

/**
 * Only this state's title is read in this file, as the Save button label.
 */
private val saveButtonState: ButtonViewState = ButtonViewState(
  "save_button_identifier",
  ViewStateModelType.Button,
  "Save",
  ViewStateModelImageDescriptor.None,
  ViewStateModelActionDescriptor.FamilySaveNameChanges,
  true,
  false,
  false,
)

@Composable
public fun SLFamilyEditName(
  viewState: FamilyEditNameViewState,
  onNameChanged: (String) -> Unit,
  onDismiss: () -> Unit,
  onSave: () -> Unit,
  modifier: Modifier = Modifier,
) {
  // The dialog opens with the whole current name selected
  val textState = remember {
    // remember has no keys, so the value is seeded once; later changes to viewState do not reset
    // the field while it stays in composition. For example, the name "Smith" starts with selection
    // 0 to 5, so the first keystroke replaces the whole name.
    mutableStateOf(
      TextFieldValue(
        text = viewState.nameTextFieldViewState.value,
        selection = TextRange(0, viewState.nameTextFieldViewState.value.length),
      )
    )
  }
  // Ties the text field to the one focus request made by the LaunchedEffect at the end.
  val focusRequester = FocusRequester()
  CustomDialog(onDismissRequest = onDismiss, modifier = modifier) {
    showContentDialog(
      content = {
        EditNameTextField(
          textState = textState.value,
          onChanged = {
            // Only report real text changes, not selection or composition changes
            if (it.text != textState.value.text) {
              onNameChanged(it.text)
            }
            textState.value = it
          },
          textStyle = TextStyles.getTextStyle16Alt,
          keyboardActions = KeyboardActions(onDone = { onSave() }),
          modifier = Modifier.focusRequester(focusRequester),
          placeholder = {
            Text(
              text = viewState.nameTextFieldViewState.placeholder,
              style = TextStyles.getTextStyle16Alt,
            )
          },
        )
      },
      buttons = {
        DialogButtonsRow {
          // The Save button and the keyboard Done action both end in onSave, and neither calls
          // onDismiss, so closing after a save is left to the caller.
          AlertDialogButton(
            text = saveButtonState.title!!,
            type = YnabDialogButtonType.Regular,
            onTap = { onSave() },
          )
        }
      },
      title = "Edit Name",
    )
  }
  // The Unit key never changes, so this runs once when the composable enters composition, not on
  // each recomposition.
  LaunchedEffect(Unit) {
    focusRequester.requestFocus()
  }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun EditNameTextField(
  textState: TextFieldValue,
  onChanged: (TextFieldValue) -> Unit,
  textStyle: TextStyle,
  keyboardActions: KeyboardActions,
  modifier: Modifier = Modifier,
  placeholder: (@Composable () -> Unit)? = null,
) {
  // One source is shared by the field, its indicator line and its decoration box, so the underline
  // and placeholder react to the field's real focus state.
  val interactionSource = remember { MutableInteractionSource() }
  // These colors feed the text colour, the cursor, the underline and the decoration box, so all
  // four come from one palette.
  val colors = defaultYnabTextFieldColorsCompact()
  BasicTextField(
    value = textState,
    onValueChange = { onChanged(it) },
    modifier = with(TextFieldDefaults) {
      // with(TextFieldDefaults) brings indicatorLine into scope; the line is 0.5.dp whether
      // focused or not, so focus can only change its colour.
      modifier
        .fillMaxWidth()
        .indicatorLine(
          enabled = true,
          isError = false,
          interactionSource = interactionSource,
          colors = colors,
          focusedIndicatorLineThickness = 0.5.dp,
          unfocusedIndicatorLineThickness = 0.5.dp,
        )
    },
    textStyle = textStyle.copy(color = colors.textColor(true).value),
    keyboardActions = keyboardActions,
    singleLine = true,
    interactionSource = interactionSource,
    cursorBrush = SolidColor(colors.cursorColor(false).value),
    decorationBox = { innerTextField ->
      TextFieldDefaults.TextFieldDecorationBox(
        value = textState.text,
        innerTextField = innerTextField,
        enabled = true,
        singleLine = true,
        visualTransformation = VisualTransformation.None,
        interactionSource = interactionSource,
        placeholder = placeholder,
        colors = colors,
        contentPadding = PaddingValues(bottom = 4.dp),
      )
    },
  )
}
