/*
 * Wraps YnabTextField as a single-line numeric-password field. Each edit is cut down to at most
 * six digits before the caller's callback receives it.
 */
package ynab.auth.compose.textfields

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.material.Text
import androidx.compose.ui.res.stringResource
import ynab.auth.StringResources
import ynab.uicomponents.util.YnabTextField

@Composable
fun DigitsTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    imeAction: ImeAction = ImeAction.Default,
    keyboardActions: KeyboardActions = KeyboardActions()
) {
    YnabTextField(
        value = value,
        onValueChange = { onValueChangeFiltered(onValueChange, it) },
        modifier = modifier,
        label = { Text(stringResource(StringResources.digitsFieldLabel)) },
        keyboardOptions = KeyboardOptions.Default
            .copy(keyboardType = KeyboardType.NumberPassword, imeAction = imeAction),
        keyboardActions = keyboardActions,
        singleLine = true
    )
}

private fun onValueChangeFiltered(onValueChange: (String) -> Unit, it: String) {
    // Digits are kept first and then the first six are taken, so pasting "12-34 567" reports
    // "123456".
    onValueChange.invoke(it.filter { digit -> digit.isDigit() }.take(6))
}
