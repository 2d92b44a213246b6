package listitems

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.keys.AppColors
import app.keys.TextStyles
import androidx.compose.ui.res.colorResource

/** A list section's heading row, on the section background. */
@Composable
fun SectionHeader(title: String, modifier: Modifier = Modifier) {
    Text(
        text = title,
        style = TextStyles.textStyle16,
        color = colorResource(AppColors.textPrimary),
        modifier = modifier
            .fillMaxWidth()
            .background(colorResource(AppColors.divider))
            .padding(horizontal = 16.dp, vertical = 12.dp),
    )
}

/** One plain text row of a list. */
@Composable
fun ItemText(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        style = TextStyles.textStyle14,
        color = colorResource(AppColors.textPrimary),
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
    )
}
