/*
 * Builds a 24 by 24 black-filled vector image from one path holding five subpaths, and caches it
 * in a file-private variable on the first read of the IconSet extension property. The first
 * subpath is the outer shape, spanning x 2 to 22 and y about 2 to 22, and three narrow rectangles
 * and a circle lie inside it. Under the NonZero fill these inner subpaths become holes because
 * they wind the opposite way to the outer one, as traced at the first rectangle below.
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
val IconSet.Bank: ImageVector
    get() =
        if (icon != null) {
            icon!!
        } else {
            ImageVector.Builder(
                name = "Bank",
                defaultWidth = 24.0f.dp,
                defaultHeight = 24.0f.dp,
                viewportWidth = 24.0f,
                viewportHeight = 24.0f,
            ).addPath(
                pathData =
                    PathBuilder().apply {
                        moveTo(11.57f, 2.12f)
                        // This is a 0.83-radius arc from (11.57, 2.12) to (12.43, 2.12), which
                        // rounds the top point of the outer shape.
                        arcToRelative(0.83f, 0.83f, 0.0f, false, true, 0.86f, 0.0f)
                        lineToRelative(9.27f, 5.66f)
                        curveTo(21.89f, 7.89f, 22.0f, 8.1f, 22.0f, 8.3f)
                        verticalLineToRelative(0.77f)
                        curveToRelative(0.0f, 0.24f, -0.19f, 0.42f, -0.42f, 0.42f)
                        horizontalLineToRelative(-1.25f)
                        arcToRelative(0.42f, 0.42f, 0.0f, false, false, -0.41f, 0.42f)
                        verticalLineToRelative(8.4f)
                        curveToRelative(0.0f, 0.15f, 0.07f, 0.29f, 0.2f, 0.36f)
                        lineToRelative(1.58f, 0.97f)
                        curveToRelative(0.19f, 0.12f, 0.3f, 0.32f, 0.3f, 0.54f)
                        verticalLineToRelative(1.4f)
                        curveTo(22.0f, 21.8f, 21.81f, 22.0f, 21.58f, 22.0f)
                        horizontalLineTo(2.42f)
                        arcTo(0.42f, 0.42f, 0.0f, false, true, 2.0f, 21.58f)
                        verticalLineToRelative(-1.4f)
                        curveToRelative(0.0f, -0.21f, 0.11f, -0.41f, 0.3f, -0.53f)
                        lineToRelative(1.58f, -0.97f)
                        curveToRelative(0.13f, -0.07f, 0.2f, -0.2f, 0.2f, -0.35f)
                        verticalLineTo(9.92f)
                        arcTo(0.42f, 0.42f, 0.0f, false, false, 3.67f, 9.5f)
                        horizontalLineTo(2.42f)
                        arcTo(0.42f, 0.42f, 0.0f, false, true, 2.0f, 9.1f)
                        verticalLineTo(8.3f)
                        curveToRelative(0.0f, -0.2f, 0.11f, -0.4f, 0.3f, -0.52f)
                        // close() sets the current point back to this subpath's start, (11.57,
                        // 2.12), and the relative move below is measured from there.
                        close()
                        // The start is (11.57 + 3.76, 2.12 + 16.13) = (15.33, 18.25). The
                        // rectangle runs right along its bottom, up to y 9.92, left, and back
                        // down, which turns the opposite way to the outer shape, so it stays
                        // unpainted. Traced the other way, it would add to the outer winding and
                        // be filled in.
                        moveToRelative(3.76f, 16.13f)
                        curveToRelative(0.0f, 0.23f, 0.19f, 0.41f, 0.42f, 0.41f)
                        horizontalLineToRelative(1.67f)
                        curveToRelative(0.23f, 0.0f, 0.41f, -0.18f, 0.41f, -0.41f)
                        verticalLineTo(9.92f)
                        arcToRelative(0.42f, 0.42f, 0.0f, false, false, -0.41f, -0.42f)
                        horizontalLineToRelative(-1.67f)
                        arcToRelative(0.42f, 0.42f, 0.0f, false, false, -0.42f, 0.42f)
                        close()
                        // After close() the point is back at (15.33, 18.25), so this rectangle
                        // starts at (10.75, 18.25) and repeats the same commands further left.
                        moveToRelative(-4.58f, 0.0f)
                        curveToRelative(0.0f, 0.23f, 0.19f, 0.41f, 0.42f, 0.41f)
                        horizontalLineToRelative(1.66f)
                        curveToRelative(0.23f, 0.0f, 0.42f, -0.18f, 0.42f, -0.41f)
                        verticalLineTo(9.92f)
                        arcToRelative(0.42f, 0.42f, 0.0f, false, false, -0.42f, -0.42f)
                        horizontalLineToRelative(-1.66f)
                        arcToRelative(0.42f, 0.42f, 0.0f, false, false, -0.42f, 0.42f)
                        close()
                        // Two half arcs of radius 1.25 run up from (12, 7.42) to (12, 4.92) and
                        // back, both with sweep false. Together they make a full circle centred at
                        // (12, 6.17) that ends on its own start.
                        moveTo(12.0f, 7.42f)
                        arcToRelative(1.25f, 1.25f, 0.0f, true, false, 0.0f, -2.5f)
                        arcToRelative(1.25f, 1.25f, 0.0f, false, false, 0.0f, 2.5f)
                        // This is the absolute start for the third rectangle, which is traced in
                        // the same direction as the other two.
                        moveTo(6.17f, 18.25f)
                        curveToRelative(0.0f, 0.23f, 0.18f, 0.41f, 0.41f, 0.41f)
                        horizontalLineToRelative(1.67f)
                        curveToRelative(0.23f, 0.0f, 0.42f, -0.18f, 0.42f, -0.41f)
                        verticalLineTo(9.92f)
                        arcTo(0.42f, 0.42f, 0.0f, false, false, 8.25f, 9.5f)
                        horizontalLineTo(6.58f)
                        arcToRelative(0.42f, 0.42f, 0.0f, false, false, -0.41f, 0.42f)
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
                pathFillType = PathFillType.NonZero,
            ).build().also { icon = it }
        }
