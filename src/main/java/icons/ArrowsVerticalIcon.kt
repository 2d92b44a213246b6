/*
 * Builds a 24 by 24 black-filled vector image from two separate outlines in one path, and caches
 * it in a file-private variable on the first read of the IconSet extension property. The first
 * outline spans y 2 to 22 around x 7, the second spans the same height around x 17, and each one
 * ends on its own start point. The path uses EvenOdd filling, so any area covered by both outlines
 * would be left unpainted.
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

private var icon: ImageVector? = null
val IconSet.ArrowsVertical: ImageVector
    get() =
        if (icon != null) {
            // The check just above proved the cache is set, so this branch only returns it and
            // later reads skip the builder entirely.
            icon!!
        } else {
            ImageVector.Builder(
                name = "ArrowsVertical",
                defaultWidth = 24.0f.dp,
                defaultHeight = 24.0f.dp,
                viewportWidth = 24.0f,
                viewportHeight = 24.0f,
            ).addPath(
                pathData =
                    PathBuilder().apply {
                        moveTo(8.1f, 21.54f)
                        curveToRelative(0.29f, -0.3f, 0.45f, -0.7f, 0.45f, -1.11f)
                        verticalLineTo(9.98f)
                        horizontalLineToRelative(2.16f)
                        curveToRelative(0.48f, 0.0f, 0.92f, -0.27f, 1.15f, -0.7f)
                        arcToRelative(1.33f, 1.33f, 0.0f, false, false, -0.1f, -1.36f)
                        lineToRelative(-0.82f, -1.2f)
                        lineToRelative(-2.88f, -4.16f)
                        // This absolute arc ends at (7, 2), the highest point of the first
                        // outline.
                        arcTo(1.28f, 1.28f, 0.0f, false, false, 7.0f, 2.0f)
                        curveTo(6.58f, 2.0f, 6.19f, 2.2f, 5.94f, 2.56f)
                        lineToRelative(-3.7f, 5.36f)
                        curveToRelative(-0.28f, 0.4f, -0.32f, 0.92f, -0.1f, 1.35f)
                        curveToRelative(0.23f, 0.44f, 0.67f, 0.71f, 1.15f, 0.71f)
                        horizontalLineToRelative(2.16f)
                        verticalLineToRelative(10.45f)
                        curveToRelative(0.0f, 0.41f, 0.16f, 0.81f, 0.45f, 1.1f)
                        reflectiveCurveTo(6.6f, 22.0f, 7.0f, 22.0f)
                        // This ends at (8.1, 21.54), the start point of this outline, so the
                        // outline closes without close().
                        reflectiveCurveToRelative(0.8f, -0.17f, 1.1f, -0.46f)
                        // A relative move counts from the current point, which the line above left
                        // at (8.1, 21.54), so the second outline starts at (18.1, 2.46).
                        moveToRelative(10.0f, -19.08f)
                        curveToRelative(0.28f, 0.3f, 0.45f, 0.7f, 0.45f, 1.11f)
                        verticalLineToRelative(10.45f)
                        horizontalLineToRelative(2.16f)
                        curveToRelative(0.48f, 0.0f, 0.92f, 0.27f, 1.14f, 0.7f)
                        // This follows a curve, so its first control point mirrors that curve's
                        // second control point about the current point.
                        reflectiveCurveToRelative(0.2f, 0.96f, -0.09f, 1.36f)
                        lineToRelative(-1.3f, 1.9f)
                        lineToRelative(-2.4f, 3.46f)
                        // This absolute curve ends at (17, 22), the lowest point of the second
                        // outline.
                        curveTo(17.8f, 21.8f, 17.42f, 22.0f, 17.0f, 22.0f)
                        reflectiveCurveToRelative(-0.81f, -0.2f, -1.06f, -0.56f)
                        lineToRelative(-2.4f, -3.47f)
                        lineToRelative(-1.3f, -1.89f)
                        arcToRelative(1.33f, 1.33f, 0.0f, false, true, -0.1f, -1.35f)
                        arcToRelative(1.29f, 1.29f, 0.0f, false, true, 1.15f, -0.71f)
                        horizontalLineToRelative(2.16f)
                        verticalLineTo(3.57f)
                        curveToRelative(0.0f, -0.41f, 0.16f, -0.81f, 0.45f, -1.1f)
                        reflectiveCurveTo(16.6f, 2.0f, 17.0f, 2.0f)
                        // This ends back at (18.1, 2.46), the start of the second outline, so it
                        // also closes without close().
                        reflectiveCurveToRelative(0.8f, 0.17f, 1.1f, 0.46f)
                    }.nodes,
                name = "",
                fill = SolidColor(Color.Black),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 1.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 1.0f,
                pathFillType = PathFillType.EvenOdd,
            ).build().also { icon = it }
        }
