/*
 * Shows a titled card whose body is a single padded block of secondary-colored description text,
 * built on the shared inset column layout.
 */
package app.reflection.ui

import app.keys.AppColors
import app.keys.TextStyles
import app.ui.insetcolumn.InsetColumnHeaderViewState
import app.ui.insetcolumn.YnabInsetColumn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

@Composable
fun ReflectionDescriptionCard(
    title: String,
    description: String,
    modifier: Modifier = Modifier
) {
    // The test tag is added onto the caller's modifier, not in place of it. This keeps caller
    // sizing and padding, and UI tests can still find the card.
    YnabInsetColumn(
        modifier = modifier.testTag("reflection-description-card"),
        header = InsetColumnHeaderViewState(title = title),
        content = {
            Text(
                modifier = Modifier.padding(16.dp),
                text = description,
                color = colorResource(id = AppColors.secondaryText),
                style = TextStyles.textStyle14
            )
        }
    )
}
