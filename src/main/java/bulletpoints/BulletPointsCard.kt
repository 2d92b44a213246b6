/*
 * Draws a full-width card with rounded corners and an emphasis stroke, showing a header built from
 * the state's title above a list built from its row states.
 */
package bulletpoints

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.keys.ThemeColors
import ynab.uicomponents.emphasis.emphasisStroke

/**
 * Caller modifiers come first, then fillMaxWidth and the stroke, so the card always spans its
 * parent's width.
 */
@Composable
fun BulletPointsCard(
    state: BulletPointsCardViewState,
    modifier: Modifier = Modifier
) {
    // One shape is shared by the stroke and the Surface, so the outline follows the same 12dp
    // corners as the background.
    val shape = RoundedCornerShape(12.dp)
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .emphasisStroke(ThemeColors.borderSecondary, shape, 4.dp),
        shape = shape,
        color = ThemeColors.containerSecondary
    ) {
        Column(
            modifier = Modifier.padding(
                horizontal = 16.dp,
                vertical = 24.dp
            ),
            verticalArrangement = Arrangement.Top
        ) {
            Header(state.title)
            // The 16dp gap between header and list is added even when listItems is empty.
            Spacer(Modifier.height(16.dp))
            ItemList(state.listItems)
        }
    }
}
