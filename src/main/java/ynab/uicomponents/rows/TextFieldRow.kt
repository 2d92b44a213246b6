/*
 * Places a hinted text input inside a field row and passes the caller's value, callbacks,
 * keyboard, focus and filtering options through. The caller holds the TextFieldValue and must pass
 * each value from onValueChange back in, since the row keeps no text of its own.
 */
package ynab.uicomponents.rows

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import app.keys.AppColors
import ynab.uicomponents.util.DecimalInputFilter

/**
 * A field row holding an editable text under its [hint], with an optional leading [icon] tinted by
 * [leadingIconBackground]. A [decimalInputFilter] filters both the shown value and each edit.
 */
@Composable
fun textFieldRow(
    value: TextFieldValue,
    hint: String,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    icon: ImageVector? = null,
    enabled: Boolean = true,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    decimalInputFilter: DecimalInputFilter? = null,
    focusRequester: FocusRequester? = null,
    singleLine: Boolean = true,
    leadingIconBackground: Int? = null,
) {
    // The enabled flag goes only to the field row, not to the text input, and
    // leadingIconBackground is passed on as labelRes.
    fieldRow(icon, modifier, enabled, labelRes = leadingIconBackground) {
        HintedTextInput(
            value = value,
            hint = hint,
            keyboardOptions = keyboardOptions,
            singleLine = singleLine,
            visualTransformation = visualTransformation,
            onValueChange = onValueChange,
            style = colorResource(AppColors.primaryText),
            decimalInputFilter = decimalInputFilter,
            focusRequester = focusRequester,
        )
    }
}
