/*
 * Holds a shared composable lambda that draws the name field's label from a string resource, a
 * color resource and a fixed text style.
 */
package ynab.focusedviews.editview.uicomponents

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.keys.AppColors
import app.keys.TextStyles
import ynab.focusedviews.FocusedViewStrings

/**
 * The label is kept as a value so that callers can pass it straight to a text field's label
 * parameter.
 */
object EditViewComposables {

    // Label shown inside the name text field.
    val labelComposable: @Composable () -> Unit = @Composable {
        Text(
            text = stringResource(FocusedViewStrings.edit_section_labels),
            color = colorResource(AppColors.labelText),
            style = TextStyles.textStyle14Alt
        )
    }
}
