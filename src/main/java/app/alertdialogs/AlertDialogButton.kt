/*
 * Draws dialog buttons as text buttons tinted by their button type, and arranges a group of them
 * with a custom layout. AlertDialogButton gives each button a minimum height and a text colour
 * chosen by buttonColor. AlertDialogButtonsLayout measures every child with no minimum width, so
 * each keeps its own width. It then places the children in a right-aligned row, or stacks them
 * when asked to or when the row is too wide.
 */
package app.alertdialogs

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.keys.AppColors
import app.keys.AppSpacing
import app.keys.TextStyles as AppTextStyles
import ynab.uicomponents.alertdialogs.YnabDialogButtonType

val buttonSpacing = 24.dp

@Composable
internal fun AlertDialogButton(
    text: String,
    type: YnabDialogButtonType,
    onTap: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The minimum height keeps short labels at a consistent tap height, and only the content
    // colour is overridden, so the button keeps its default transparent container.
    TextButton(
        onClick = onTap,
        modifier = modifier.heightIn(AppSpacing.buttonMinHeight()),
        colors = ButtonDefaults.textButtonColors(
            contentColor = buttonColor(type)
        )
    ) {
        Text(
            text = text,
            style = AppTextStyles.textStyle14Alt2
        )
    }
}

@Composable
fun AlertDialogButtonsLayout(
    modifier: Modifier = Modifier,
    stackButtons: Boolean = false,
    buttons: @Composable () -> Unit
) {
    val spacing = 8.dp
    Layout(
        content = buttons,
        modifier = modifier.fillMaxWidth().wrapContentHeight()
    ) { measurables, constraints ->
        val placeables = measurables.map { it.measure(constraints.copy(minWidth = 0)) }
        // A single button adds no spacing term; for example, widths 80 and 100 px with 8 px
        // spacing give 188 px.
        val totalWidth = placeables.sumOf { it.width } +
            spacing.roundToPx() * (placeables.size - 1).coerceAtLeast(0)
        // The row is used only when stacking isn't requested and the summed button widths plus the
        // spacing between them fit the available width; otherwise the buttons stack.
        if (!stackButtons && totalWidth <= constraints.maxWidth) {
            // Side by side, placed leftwards from the right edge
            val height = placeables.maxOf { it.height }
            // The layout always takes the full max width so that right alignment has an edge to
            // measure from, and the row is as tall as its tallest button.
            layout(constraints.maxWidth, height) {
                // The first child ends up rightmost, so children are ordered right to left on
                // screen; placeRelative mirrors this in RTL layouts.
                var x = constraints.maxWidth
                placeables.forEach { placeable ->
                    placeable.placeRelative(x - placeable.width, 0)
                    // With maxWidth 300 and widths 80 then 100, the first button sits at x=220, x
                    // becomes 212, and the second sits at x=112.
                    x -= placeable.width + spacing.roundToPx()
                }
            }
        } else {
            // Stacked vertically, each one right-aligned
            val height = placeables.sumOf { it.height }
            // Stacked buttons get no gap between rows, so the height is exactly the sum of the
            // children's heights.
            layout(constraints.maxWidth, height) {
                var y = 0
                placeables.forEach { placeable ->
                    placeable.placeRelative(constraints.maxWidth - placeable.width, y)
                    y += placeable.height
                }
            }
        }
    }
}

@Composable
private fun buttonColor(type: YnabDialogButtonType): Color {
    // Cancellation and Secondary share one colour, so only Destructive and Regular stand out.
    val colorId = when (type) {
        YnabDialogButtonType.Cancellation,
        YnabDialogButtonType.Secondary -> AppColors.secondaryButtonText
        YnabDialogButtonType.Destructive -> AppColors.destructiveButtonText
        YnabDialogButtonType.Regular -> AppColors.regularButtonText
    }
    // colorResource reads from the current composition, which is why this helper must be
    // @Composable.
    return colorResource(colorId)
}
