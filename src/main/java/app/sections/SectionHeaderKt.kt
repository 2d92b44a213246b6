/*
 * Shows one localised section title on the section background colour, with more space above the
 * text than below it.
 */
package app.sections

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.keys.AppColors
import app.keys.TextStyles
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ynab.focusedviews.FocusedViewStrings

@Composable
fun SectionHeader(modifier: Modifier = Modifier) {
    val title = stringResource(FocusedViewStrings.stringResource17)

    // The background is applied before the padding, so the colour also fills the padded area
    // around the text.
    Text(
        modifier = modifier
            .background(colorResource(AppColors.sectionBackground))
            .padding(
                start = 16.dp,
                top = 24.dp,
                end = 16.dp,
                bottom = 9.dp
            ),
        text = title,
        color = colorResource(AppColors.sectionTitle),
        style = TextStyles.getTextStyle16
    )
}
