/*
 * Builds a form screen where the user enters a name and submits it. A weighted, scrollable column
 * holds the header image, the texts and one text field, and a full-width button sits under it.
 * Edits go out through onNameChanged, and the button reports the view state's identifier through
 * onSubmit. While isViewLoading is true, HostScreen is emitted after the form.
 */
package ynab.shared_library_ui.compose.viewstates.family

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.buttons.FilledIconButton
import app.compose.HostScreen
import app.compose.ViewStateImage
import app.keys.AppColors
import app.keys.TextStyles
import ynab.shared_library_ui.compose.viewstates.FormTextFieldView as FormTextField
import ynab.sharedlibrary.v8.FamilyPlanManagerNameViewState

/**
 * Keeps no state of its own beyond scroll position: every text, the enabled flag and the field
 * contents come from viewState, so the caller must pass a new view state to show changes.
 */
@Composable
fun nameScreen(
    viewState: FamilyPlanManagerNameViewState,
    isViewLoading: Boolean,
    onNameChanged: (String, String) -> Unit,
    onSubmit: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Remembered so the scroll offset survives recomposition when the view state changes as the
    // user types.
    val scrollState = rememberScrollState()
    // The caller's modifier must give this column a bounded height, or the weighted child below
    // cannot be measured.
    Column(modifier) {
        // Scrollable form area; the submit button stays below it
        Column(
            Modifier
                .fillMaxWidth()
                .verticalScroll(scrollState)
                .weight(1f)
                .padding(horizontal = 8.dp, vertical = 0.dp)
        ) {
            // Top spacing is 16 + 24 = 40 dp above the header text, with the image between the two
            // spacers.
            Spacer(Modifier.height(16.dp))
            ViewStateImage(viewState.headerImageDescriptor)
            Column(Modifier.padding(start = 8.dp, end = 8.dp)) {
                Spacer(Modifier.height(24.dp))
                Text(
                    viewState.headerText,
                    Modifier.fillMaxWidth(),
                    color = colorResource(AppColors.headerText),
                    textAlign = TextAlign.Center,
                    style = TextStyles.textStyle34
                )
                Spacer(Modifier.height(16.dp))
                Text(
                    viewState.body,
                    Modifier.fillMaxWidth(),
                    color = colorResource(AppColors.bodyText),
                    textAlign = TextAlign.Center,
                    style = TextStyles.textStyle14Alt
                )
                Spacer(Modifier.height(36.dp))
                // Both string arguments of onNameChanged are forwarded unchanged, and the keyboard
                // capitalizes each word.
                FormTextField(
                    viewState.nameTextFieldViewState,
                    onNameChanged,
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.Words,
                        keyboardType = KeyboardType.Text
                    )
                )
            }
        }
        // The identifier is read at click time, so a press always reports the identifier of the
        // view state shown at that moment.
        FilledIconButton(
            viewState.buttonText,
            { onSubmit(viewState.identifier) },
            Modifier.fillMaxWidth().padding(16.dp),
            enabled = viewState.buttonIsEnabled
        )
    }
    // This check sits outside the outer Column, so HostScreen is laid out by the caller's parent
    // and not inside the form.
    if (isViewLoading) {
        HostScreen()
    }
}
