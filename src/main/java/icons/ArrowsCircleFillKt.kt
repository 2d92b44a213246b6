/*
 * Creates a 24×24 icon on first access and reuses it afterwards. The icon is a single closed
 * contour filled with the even-odd rule. The contour joins two arcs of a radius-10 circle centred
 * at (12, 12) with a left-pointing arrowhead near the bottom and a right-pointing one near the
 * top. Each arrowhead is reached along a horizontal band, and small arcs round every corner.
 */
package icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp

/**
 * Per-file cache of the built vector, null until the getter first runs.
 */
private var cachedIcon: ImageVector? = null

val IconSet.ArrowsCircleFill: ImageVector
    get() {
        if (cachedIcon != null) {
            return cachedIcon!!
        }
        cachedIcon = ImageVector.Builder(
            name = "ArrowsCircleFill",
            defaultWidth = 24.0f.dp,
            defaultHeight = 24.0f.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f,
            autoMirror = false
        ).addPath(
            pathData = PathBuilder().apply {
                moveTo(x = 10.76f, y = 14.5f)
                verticalLineToRelative(dy = -2.08f)
                arcToRelative(
                    0.43f, 0.43f, 0.0f, false,
                    false, -0.68f, -0.34f
                )
                // From (10.08, 12.08) this edge runs to the left tip, which a 0.68-tall arc rounds
                // from y = 15.0 to 15.68. Here isPositiveArc = false bends the tip arcs the
                // opposite way to the outer corner arcs.
                lineTo(x = 5.92f, y = 15.0f)
                arcToRelative(
                    0.42f, 0.42f, 0.0f, false,
                    false, 0.0f, 0.68f
                )
                lineToRelative(dx = 4.16f, dy = 2.9f)
                arcToRelative(
                    0.43f, 0.43f, 0.0f, false,
                    false, 0.68f, -0.33f
                )
                verticalLineToRelative(dy = -2.08f)
                horizontalLineToRelative(dx = 9.82f)
                arcToRelative(
                    0.32f, 0.32f, 0.0f, false,
                    true, 0.27f, 0.46f
                )
                // Both big arcs end 10 units from (12, 12). This one starts at (20.85, 16.63),
                // where 8.85² + 4.63² ≈ 100, and sweeps under the centre to (2, 12).
                arcTo(
                    10.0f, 10.0f, 0.0f, false,
                    true, 2.0f, 12.0f
                )
                curveToRelative(0.0f, -0.7f, 0.08f, -1.41f, 0.23f, -2.1f)
                arcToRelative(
                    0.52f, 0.52f, 0.0f, false,
                    true, 0.51f, -0.4f
                )
                // From the left side at (2.74, 9.5), this runs 10.5 right to (13.24, 9.5), the
                // base of the right-pointing head.
                horizontalLineToRelative(dx = 10.5f)
                verticalLineToRelative(dy = 2.08f)
                arcToRelative(
                    0.43f, 0.43f, 0.0f, false,
                    false, 0.68f, 0.34f
                )
                // Right tip edge, rounded by the following 0.68-tall arc from y = 9.0 to y = 8.32.
                lineTo(x = 18.08f, y = 9.0f)
                arcToRelative(
                    0.42f, 0.42f, 0.0f, false,
                    false, 0.0f, -0.68f
                )
                lineToRelative(dx = -4.16f, dy = -2.91f)
                arcToRelative(
                    0.43f, 0.43f, 0.0f, false,
                    false, -0.67f, 0.34f
                )
                verticalLineToRelative(dy = 2.08f)
                horizontalLineTo(x = 3.42f)
                arcToRelative(
                    0.31f, 0.31f, 0.0f, false,
                    true, -0.28f, -0.46f
                )
                // Starting at (3.14, 7.37), again 10 units from the centre, this arc passes over
                // the top to (22, 12).
                arcTo(
                    10.0f, 10.0f, 0.0f, false,
                    true, 22.0f, 12.0f
                )
                arcToRelative(
                    9.8f, 9.8f, 0.0f, false,
                    true, -0.23f, 2.1f)
                arcToRelative(
                    0.52f, 0.52f, 0.0f, false,
                    true, -0.51f, 0.4f
                )
                // The last point is (21.26, 14.5), so closing runs 10.5 left along y = 14.5 back
                // to the start (10.76, 14.5).
                close()
            }.nodes,
            pathFillType = PathFillType.EvenOdd,
            name = "",
            fill = SolidColor(Color.Black),
            fillAlpha = 1.0f,
            stroke = null,
            strokeAlpha = 1.0f,
            strokeLineWidth = 1.0f,
            strokeLineCap = StrokeCap.Butt,
            strokeLineJoin = StrokeJoin.Bevel,
            strokeLineMiter = 1.0f
        ).build()
        return cachedIcon!!
    }
