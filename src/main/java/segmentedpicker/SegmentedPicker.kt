package segmentedpicker

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.keys.AppColors

/**
 * A row of equal segments, one per item; the selected one is filled. Tapping another segment
 * reports its index and item.
 */
@Composable
fun SegmentedPicker(
    items: List<String>,
    selectedIndex: Int,
    onItemSelected: (Int, String) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(colorResource(AppColors.NEUTRAL_GREY_5)),
    ) {
        items.forEachIndexed { index, item ->
            val selected = index == selectedIndex
            Text(
                text = item,
                textAlign = TextAlign.Center,
                color = colorResource(if (selected) AppColors.onPrimary else AppColors.onSurface),
                modifier = Modifier
                    .weight(1f)
                    .background(colorResource(if (selected) AppColors.primary else AppColors.NEUTRAL_GREY_5))
                    .selectable(selected = selected, role = Role.Tab, onClick = { if (!selected) onItemSelected(index, item) })
                    .padding(vertical = 8.dp),
            )
        }
    }
}
