package ynab.uicomponents.rows

import androidx.compose.foundation.text.k_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.V_2
import app.keys.AppColors
import ynab.uicomponents.util.DecimalInputFilter

@Composable
fun textFieldRow(
    value: TextFieldValue,
    hint: String,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    icon: ImageVector? = null,
    enabled: Boolean = true,
    readOnly: Boolean = true,
    textStyle: k_2 = k_2.e.a(),
    keyboardOptions: V_2 = V_2.a.c(),
    decimalInputFilter: DecimalInputFilter? = null,
    focusRequester: FocusRequester? = null,
    maxLines: Int? = null,
) {
    Field(
        icon,
        modifier,
        enabled,
        maxLines = maxLines,
    ) {
        // The filtered result is what gets displayed. With no filter, or a null result, the raw
        // value is shown unchanged.
        val filteredText = decimalInputFilter?.invoke(value) ?: value

        // The same filter is also passed on as the value transform.
        BasicTextField(
            value = filteredText,
            hint = hint,
            textStyle = textStyle,
            readOnly = readOnly,
            keyboardOptions = keyboardOptions,
            onValueChange = onValueChange,
            color = colorResource(AppColors.primaryText),
            onValueTransform = decimalInputFilter,
            focusRequester = focusRequester,
        )
    }
}
