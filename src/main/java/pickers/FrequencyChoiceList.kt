package pickers

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.keys.AppColors
import app.keys.TextStyles

/**
 * A segmented control: one equal-width segment per choice, the one at [selectedIndex] filled in
 * the accent colour. Tapping a segment reports its index and text.
 */
@Composable
fun frequencyChoiceList(
    choices: List<String>,
    selectedIndex: Int,
    onTap: (Int, String) -> Unit,
    modifier: Modifier = Modifier,
) = Row(
    modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp)
        .clip(RoundedCornerShape(8.dp))
        .background(colorResource(AppColors.insetBackground)),
) {
    choices.forEachIndexed { index, choice ->
        val selected = index == selectedIndex
        Text(
            text = choice,
            modifier = Modifier
                .weight(1f)
                .clip(RoundedCornerShape(8.dp))
                .background(colorResource(if (selected) AppColors.accent else AppColors.insetBackground))
                .clickable(role = Role.Tab) { onTap(index, choice) }
                .semantics { this.selected = selected }
                .padding(vertical = 8.dp),
            color = colorResource(if (selected) AppColors.accentContent else AppColors.textPrimary),
            textAlign = TextAlign.Center,
            style = TextStyles.textStyle14,
        )
    }
}
