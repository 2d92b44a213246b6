/*
 * Clips content to the lower half of an ellipse twice the bounds' width and height, centred on the
 * middle of the top edge, so the bottom edge bows downward and the two lower corners are cut away.
 */
package ynab.app.transaction.ui.composables

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.Density

class HeaderBackgroundShape : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        return Outline.Generic(
            Path()
                .apply {
                    reset()
                    moveTo(0f, 0f)
                    // For a 100×40 box the oval spans x −50..150 and y −40..40; its curve reaches
                    // the full 40 at x=50 but only about 34.6 at both sides.
                    addOval(
                        Rect(
                            offset = Offset(-size.width / 2, -size.height),
                            size = Size(size.width * 2, size.height * 2),
                        ),
                    )
                    close()
                },
        )
    }
}
