package ynab.uicomponents.text

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.ui.res.colorResource
import app.keys.AppColors
import app.keys.TextStyles as Paragraphs
import ynab.uicomponents.util.YnabTextField as YnabTextFieldContent
import ynab.uicomponents.util.defaultYnabTextFieldColors

/**
 * Text field with label and form behaviour.
 *
 * @param title text for Form input label.
 * @param placeholder text to show when there is no value.
 * @param text string to show for value for input.
 * @param onValueChange callback listener when the text field changes on the Compose side.
 * @param modifier Compose [Modifier].
 * @param keyboardOptions Compose [KeyboardOptions].
 * @param keyboardActions Compose [KeyboardActions].
 * @param colors Compose [TextFieldColors] customization options.
 */
@Composable
fun FormTextField(
    title: String,
    placeholder: String,
    text: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions(),
    colors: TextFieldColors = defaultYnabTextFieldColors()
) {
    // This scope is cancelled when FormTextField leaves the composition, which also cancels any
    // scroll still running.
    val scope = rememberCoroutineScope()
    // Remembered so the requester attached to the field stays the same instance across
    // recompositions.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            color = colorResource(AppColors.labelText),
            style = Paragraphs.textStyle14
        )
        Spacer(Modifier.height(4.dp))
        // The requester is attached to this field so that bringIntoView scrolls this field, not
        // the whole column, into view.
        YnabTextFieldContent(
            value = text,
            onValueChange = onValueChange,
            modifier = Modifier
                .fillMaxWidth()
                .bringIntoViewRequester(bringIntoViewRequester)
                .onFocusChanged { bringIntoViewOnFocus(scope, bringIntoViewRequester, it) },
            placeholder = placeholder,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = true,
            colors = colors
        )
    }
}

// Scrolls the field into view once it gains focus.
private fun bringIntoViewOnFocus(
    coroutineScope: CoroutineScope,
    requester: BringIntoViewRequester,
    focusState: FocusState
) {
    // onFocusChanged also fires when focus is lost or unchanged; only gaining focus should scroll.
    if (focusState.isFocused) {
        // bringIntoView suspends until the scroll finishes, and the focus callback is not a
        // coroutine, so it runs in the composition's scope.
        coroutineScope.launch { requester.bringIntoView() }
    }
}
