/*
 * Shows an editable text field for a `FormTextFieldViewState` and keeps the typed text in its own
 * remembered state. Each edit first updates that local text and then reports the field's
 * identifier with the new value to `onValueChange`. The keyboard options, keyboard actions and
 * colours are passed straight through to `FormTextField`.
 */
package ynab.shared_library_ui.compose.viewstates

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import ynab.sharedlibrary.v8.FormTextFieldViewState
import ynab.sharedlibrary.v8.ViewStateModelType
import ynab.uicomponents.text.FormTextField
import ynab.uicomponents.util.defaultYnabTextFieldColors

private val previewViewState = FormTextFieldViewState(
    "my_identifier",
    ViewStateModelType.FormTextField,
    "user@mail.example",
    "Enter email address",
    "Email",
)

private val emptyPreviewViewState = FormTextFieldViewState(
    "my_identifier",
    ViewStateModelType.FormTextField,
    "",
    "Enter email address",
    "Email",
)

@Composable
fun FormTextFieldView(
    viewState: FormTextFieldViewState,
    onValueChange: (String, String) -> Unit,
    modifier: Modifier = Modifier,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions(),
    colors: TextFieldColors = defaultYnabTextFieldColors(),
) {
    // `remember` has no key, so the text is seeded from `viewState.value` only once. If a later
    // `viewState` carries a different value, the typed text stays as it is while this composable
    // stays in the composition.
    var text by remember { mutableStateOf(viewState.value) }

    FormTextField(
        viewState.title,
        viewState.placeholder,
        text,
        { newValue: String ->
            text = newValue
            // The local text is set before the callback. The field therefore shows the new input
            // even if the caller never feeds a value back.
            onValueChange(viewState.identifier, newValue)
        },
        modifier,
        keyboardOptions,
        keyboardActions,
        colors,
    )
}
