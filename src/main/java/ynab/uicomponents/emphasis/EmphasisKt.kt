/*
 * Adds an emphasis stroke along the bottom of a composable by appending an Element to the modifier
 * chain, 4.dp wide by default.
 */
package ynab.uicomponents.emphasis

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

fun Modifier.emphasisStroke(color: Color, shape: RoundedCornerShape, strokeWidth: Dp = 4.dp): Modifier {
    return then(
        Element(color, strokeWidth, shape)
    )
}
