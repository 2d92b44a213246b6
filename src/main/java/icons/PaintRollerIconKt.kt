/*
 * Builds one even-odd filled outline on a 24-unit grid and caches it as the PaintRoller
 * ImageVector after the first read. The single subpath traces a rounded bar across the top from
 * (2, 3) to about (18.88, 9.11), a piece on its right that swings out to x 21.98, a slanted band
 * running left, and an upright block from y 15.22 to 20.46.
 */
package icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

val Icons.PaintRoller: ImageVector
    get() {
        if (cachedIcon != null) return cachedIcon!!
        cachedIcon = ImageVector.Builder(
            name = "PaintRoller",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f
        ).apply {
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 1.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Bevel,
                strokeLineMiter = 1.0f,
                pathFillType = PathFillType.EvenOdd
            ) {
                // The outline ends at (19.06, 11.64), within rounding of this start, without a
                // close() call.
                moveTo(19.07f, 11.64f)
                lineToRelative(-6.29f, 1.03f)
                curveToRelative(-0.4f, 0.06f, -0.77f, 0.27f, -1.04f, 0.58f)
                // Sweep false makes this corner bend inward where the slanted band meets the
                // block. The matching corner on the other side of the band uses sweep true.
                arcToRelative(1.68f, 1.68f, 0.0f, false, false, -0.4f, 1.1f)
                curveToRelative(0.23f, 0.0f, 0.45f, 0.1f, 0.62f, 0.26f)
                reflectiveCurveToRelative(0.26f, 0.38f, 0.26f, 0.61f)
                // The block runs from y 15.22 to 20.46, and its rounded corners reach x 8.67 on
                // the left and 12.22 on the right.
                verticalLineToRelative(5.24f)
                arcToRelative(0.87f, 0.87f, 0.0f, false, true, -0.26f, 0.62f)
                arcToRelative(0.9f, 0.9f, 0.0f, false, true, -0.63f, 0.25f)
                horizontalLineTo(9.56f)
                arcToRelative(0.9f, 0.9f, 0.0f, false, true, -0.63f, -0.25f)
                arcToRelative(0.87f, 0.87f, 0.0f, false, true, -0.26f, -0.62f)
                verticalLineToRelative(-5.24f)
                curveToRelative(0.0f, -0.23f, 0.09f, -0.45f, 0.26f, -0.61f)
                arcToRelative(0.9f, 0.9f, 0.0f, false, true, 0.63f, -0.26f)
                arcToRelative(3.4f, 3.4f, 0.0f, false, true, 0.83f, -2.23f)
                arcToRelative(3.52f, 3.52f, 0.0f, false, true, 2.1f, -1.17f)
                // Upper edge of the slanted band, parallel to the first line: (6.28, -1.03)
                // against (-6.29, 1.03).
                lineToRelative(6.28f, -1.03f)
                curveToRelative(0.4f, -0.07f, 0.78f, -0.27f, 1.04f, -0.58f)
                arcToRelative(1.68f, 1.68f, 0.0f, false, false, 0.41f, -1.1f)
                arcToRelative(1.3f, 1.3f, 0.0f, false, false, -0.39f, -0.93f)
                arcToRelative(1.35f, 1.35f, 0.0f, false, false, -0.94f, -0.38f)
                // From (18.89, 6.93) this rises to y 7.37, then rounds into the bar's lower edge
                // at y 9.11.
                verticalLineToRelative(0.44f)
                curveToRelative(0.0f, 0.46f, -0.19f, 0.9f, -0.52f, 1.23f)
                arcToRelative(1.8f, 1.8f, 0.0f, false, true, -1.26f, 0.51f)
                horizontalLineTo(3.78f)
                curveToRelative(-0.47f, 0.0f, -0.93f, -0.18f, -1.26f, -0.51f)
                arcTo(1.73f, 1.73f, 0.0f, false, true, 2.0f, 7.37f)
                verticalLineTo(4.75f)
                curveTo(2.0f, 4.28f, 2.19f, 3.84f, 2.52f, 3.5f)
                arcTo(1.8f, 1.8f, 0.0f, false, true, 3.78f, 3.0f)
                // Top edge of the bar at y = 3, from x 3.78 to 17.1.
                horizontalLineTo(17.1f)
                curveToRelative(0.47f, 0.0f, 0.92f, 0.18f, 1.26f, 0.51f)
                curveToRelative(0.33f, 0.33f, 0.52f, 0.77f, 0.52f, 1.24f)
                verticalLineToRelative(0.43f)
                // From (18.88, 5.18) the curves swing out to (21.98, 8.24), the rightmost point,
                // and the last two arcs bring the path back to the start.
                curveToRelative(0.82f, 0.0f, 1.61f, 0.33f, 2.2f, 0.9f)
                curveToRelative(0.58f, 0.57f, 0.9f, 1.35f, 0.9f, 2.16f)
                arcToRelative(3.4f, 3.4f, 0.0f, false, true, -0.82f, 2.23f)
                arcToRelative(3.52f, 3.52f, 0.0f, false, true, -2.1f, 1.17f)
            }
        }.build()
        return cachedIcon!!
    }

/**
 * File-private cache, written only by the getter.
 */
private var cachedIcon: ImageVector? = null
