/*
 * Wraps YnabTextField as a single-line field that accepts only letters and digits, capped at 12
 * characters. The incoming value and every edit pass through the same sanitize step.
 */
package ynab.auth.compose.textfields

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.material.Text
import androidx.compose.ui.res.stringResource
import ynab.auth.StringResources
import ynab.uicomponents.util.YnabTextField

@Composable
fun AlphanumericTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    imeAction: ImeAction = ImeAction.Default,
    keyboardActions: KeyboardActions = KeyboardActions()
) {
    // The displayed value is sanitized as well as each edit, so a caller's string with symbols or
    // more than 12 characters is trimmed even before the user types.
    YnabTextField(
        value = sanitize(value),
        onValueChange = { onValueChangeFiltered(onValueChange, it) },
        modifier = modifier,
        label = { Text(stringResource(StringResources.alphanumericFieldLabel)) },
        visualTransformation = AlphanumericCodeTransformation(),
        keyboardOptions = KeyboardOptions.Default
            .copy(imeAction = imeAction),
        keyboardActions = keyboardActions,
        singleLine = true
    )
}

private fun onValueChangeFiltered(onValueChange: (String) -> Unit, it: String) {
    onValueChange.invoke(sanitize(it))
}

/**
 * Filtering runs before take, so "ab-12 cd!" becomes "ab12cd" and only then is cut to 12.
 * isLetterOrDigit also accepts non-ASCII letters and digits.
 */
private fun sanitize(value: String): String =
    value.filter { it.isLetterOrDigit() }.take(12)
