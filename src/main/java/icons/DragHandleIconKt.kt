/*
 * Builds a 24 by 24 black vector icon of two rounded horizontal bars, each running from x 4 to 20
 * and 2 units tall. The ImageVector is cached in a file-private variable on the first read of the
 * IconParent extension property.
 */
package icons

import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder

private var cachedIcon: ImageVector? = null

val IconParent.dragHandle: ImageVector get() {
    cachedIcon?.let { return it }

    val icon = ImageVector.Builder(
        name = "DragHandle",
        defaultWidth = 24f.dp,
        defaultHeight = 24f.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
        autoMirror = false,
    ).addPath(
        pathData = PathBuilder().apply {
            // Lower bar, from y 13 to 15. Its ends are rounded with short 0.97 arcs joined by
            // quadratic curves rather than a single semicircle.
            moveTo(5f, 15f)
            arcToRelative(0.97f, 0.97f, 0f, isMoreThanHalf = false, isPositiveArc = true, -0.71f, -0.29f)
            arcTo(0.97f, 0.97f, 0f, isMoreThanHalf = false, isPositiveArc = true, 4f, 14f)
            quadToRelative(0f, -0.42f, 0.29f, -0.71f)
            arcTo(0.97f, 0.97f, 0f, isMoreThanHalf = false, isPositiveArc = true, 5f, 13f)
            horizontalLineToRelative(14f)
            quadToRelative(0.42f, 0f, 0.71f, 0.29f)
            // Reflects the previous control point (19.42, 13) about the current point (19.71,
            // 13.29). That gives the control point (20, 13.58) for the curve to (20, 14).
            reflectiveQuadTo(20f, 14f)
            quadToRelative(0f, 0.42f, -0.29f, 0.71f)
            arcTo(0.97f, 0.97f, 0f, isMoreThanHalf = false, isPositiveArc = true, 19f, 15f)
            close()

            // After close the current point is the bar's start at (5, 15), so this move lands at
            // (5, 11). The next bar repeats the same commands 4 units higher and spans y 9 to 11.
            moveToRelative(0f, -4f)
            arcToRelative(0.97f, 0.97f, 0f, isMoreThanHalf = false, isPositiveArc = true, -0.71f, -0.29f)
            arcTo(0.97f, 0.97f, 0f, isMoreThanHalf = false, isPositiveArc = true, 4f, 10f)
            quadToRelative(0f, -0.42f, 0.29f, -0.71f)
            arcTo(0.97f, 0.97f, 0f, isMoreThanHalf = false, isPositiveArc = true, 5f, 9f)
            horizontalLineToRelative(14f)
            quadToRelative(0.42f, 0f, 0.71f, 0.29f)
            reflectiveQuadTo(20f, 10f)
            quadToRelative(0f, 0.42f, -0.29f, 0.71f)
            arcTo(0.97f, 0.97f, 0f, isMoreThanHalf = false, isPositiveArc = true, 19f, 11f)
            close()
        }.nodes,
        name = "",
        fill = SolidColor(Color.Black),
        fillAlpha = 1.0f,
        pathFillType = PathFillType.EvenOdd,
        stroke = null,
        strokeAlpha = 1.0f,
        strokeLineWidth = 1.0f,
        strokeLineCap = StrokeCap.Butt,
        strokeLineJoin = StrokeJoin.Miter,
        strokeLineMiter = 1.0f
    ).build()

    cachedIcon = icon
    return icon
}
