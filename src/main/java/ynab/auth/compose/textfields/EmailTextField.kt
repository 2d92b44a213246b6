/*
 * Shows an email input built from a view-binding layout inside Compose. Inflation, focus,
 * scrolling and keyboard actions are handed off to YnabEditTextWrapper.
 */
package ynab.auth.compose.textfields

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import ynab.auth.databinding.EmailTextFieldBinding
import ynab.uicomponents.setTextIfChanged

@Composable
internal fun EmailTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    imeAction: ImeAction = ImeAction.Default,
    keyboardActions: KeyboardActions = KeyboardActions(),
) {
    YnabEditTextWrapper(
        value = value,
        onValueChange = onValueChange,
        factory = EmailTextFieldBinding::inflate,
        modifier = modifier,
        imeAction = imeAction,
        keyboardActions = keyboardActions,
        update = { binding: EmailTextFieldBinding ->
            binding.email.setTextIfChanged(value)
        }
    )
}
