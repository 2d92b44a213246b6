/*
 * Builds a 24 by 24 black-filled vector image from two closed subpaths, and caches it in a
 * file-private variable on the first read of the IconSet extension property. The first subpath
 * covers x from 2 to about 13.2 and y from 7.83 to 22. The second covers x from about 13.4 to 22
 * and y from 2 to 12.83. The two do not overlap, so the EvenOdd fill cuts nothing out of either.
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
val IconSet.Snooze: ImageVector
    get() =
        if (icon != null) {
            icon!!
        } else {
            ImageVector.Builder(
                name = "Snooze",
                defaultWidth = 24.0f.dp,
                defaultHeight = 24.0f.dp,
                viewportWidth = 24.0f,
                viewportHeight = 24.0f,
            ).addPath(
                pathData =
                    PathBuilder().apply {
                        moveTo(2.76f, 22.0f)
                        curveTo(2.26f, 22.0f, 2.0f, 21.72f, 2.0f, 21.24f)
                        verticalLineTo(20.5f)
                        curveToRelative(0.0f, -0.42f, 0.25f, -0.72f, 0.5f, -1.03f)
                        // This diagonal runs from (2.5, 19.47) up to (9.1, 10.21), and the next
                        // command goes left along y 10.21 to x 3.13.
                        lineToRelative(6.6f, -9.26f)
                        horizontalLineTo(3.13f)
                        // Both control points sit 1.4 left of the current x, so the curve bulges
                        // left and comes back to x 3.13 at y 7.83, 2.38 higher, which rounds that
                        // end of the bar.
                        curveToRelative(-1.4f, 0.0f, -1.4f, -2.38f, 0.0f, -2.38f)
                        horizontalLineToRelative(8.72f)
                        curveToRelative(0.49f, 0.0f, 0.78f, 0.27f, 0.78f, 0.77f)
                        verticalLineToRelative(0.72f)
                        curveToRelative(0.0f, 0.43f, -0.27f, 0.72f, -0.5f, 1.04f)
                        lineTo(5.6f, 19.6f)
                        horizontalLineToRelative(6.6f)
                        curveToRelative(1.37f, 0.0f, 1.37f, 2.4f, 0.0f, 2.4f)
                        close()
                        // close() left the point at the first start, (2.76, 22), so the second
                        // subpath starts at (13.99, 12.83).
                        moveToRelative(11.23f, -9.17f)
                        curveToRelative(-0.37f, 0.0f, -0.57f, -0.21f, -0.57f, -0.58f)
                        verticalLineToRelative(-0.57f)
                        curveToRelative(0.0f, -0.31f, 0.19f, -0.55f, 0.37f, -0.78f)
                        lineToRelative(4.96f, -7.08f)
                        horizontalLineToRelative(-4.48f)
                        curveToRelative(-1.14f, 0.0f, -1.14f, -1.82f, 0.0f, -1.82f)
                        horizontalLineToRelative(6.54f)
                        curveToRelative(0.37f, 0.0f, 0.58f, 0.2f, 0.58f, 0.58f)
                        verticalLineToRelative(0.55f)
                        curveToRelative(0.0f, 0.34f, -0.2f, 0.55f, -0.37f, 0.8f)
                        // This absolute diagonal goes back down to (16.12, 11), and the same
                        // rounding trick then closes the bottom bar at y 12.83.
                        lineTo(16.12f, 11.0f)
                        horizontalLineToRelative(4.95f)
                        curveToRelative(1.19f, 0.0f, 1.19f, 1.83f, 0.0f, 1.83f)
                        close()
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
