/*
 * Builds a 24 by 24 black-filled vector image from four separate paths, and caches it in a
 * file-private variable on the first read of the IconSet extension property. Each addPath carries
 * its own fill type, so NonZero or EvenOdd applies only among the subpaths of that one path. The
 * first path is a diagonal band along y = x. The other three stop near |y − x| = 2.5, which leaves
 * a gap of about 0.93 on each side of the band.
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
val IconSet.SnoozeSlash: ImageVector
    get() =
        if (icon != null) {
            icon!!
        } else {
            ImageVector.Builder(
                name = "SnoozeSlash",
                defaultWidth = 24.0f.dp,
                defaultHeight = 24.0f.dp,
                viewportWidth = 24.0f,
                viewportHeight = 24.0f,
            ).addPath(
                pathData =
                    PathBuilder().apply {
                        moveTo(4.26f, 3.08f)
                        // The band runs from (4.26, 3.08) to (20.92, 19.74). Its long edges lie at
                        // y − x = −1.18 and y − x = 1.18, about 1.67 apart, which matches twice
                        // the 0.83 arc radius.
                        lineToRelative(16.66f, 16.66f)
                        // The chord to (19.74, 20.92) is about 1.67, so each 0.83 arc is close to
                        // a half circle that rounds one end of the band; the second arc ends back
                        // on the start.
                        arcToRelative(0.83f, 0.83f, 0.0f, true, true, -1.18f, 1.18f)
                        lineTo(3.08f, 4.26f)
                        arcToRelative(0.83f, 0.83f, 0.0f, true, true, 1.18f, -1.18f)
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
            ).addPath(
                pathData =
                    PathBuilder().apply {
                        // This starts at (15.28, 12.78) and cuts diagonally to (13.73, 11.22).
                        // Both points sit at y − x ≈ −2.5, so this edge runs parallel to the band,
                        // about 0.93 from its edge at −1.18.
                        moveTo(15.28f, 12.78f)
                        lineToRelative(-1.55f, -1.56f)
                        reflectiveCurveToRelative(-0.06f, -0.05f, 0.0f, -0.15f)
                        lineToRelative(5.02f, -7.25f)
                        horizontalLineToRelative(-4.48f)
                        curveToRelative(-1.14f, 0.0f, -1.14f, -1.82f, 0.0f, -1.82f)
                        horizontalLineToRelative(6.54f)
                        curveToRelative(0.37f, 0.0f, 0.58f, 0.2f, 0.58f, 0.58f)
                        verticalLineToRelative(0.55f)
                        curveToRelative(0.0f, 0.34f, -0.2f, 0.55f, -0.37f, 0.8f)
                        lineTo(16.12f, 11.0f)
                        horizontalLineToRelative(4.95f)
                        curveToRelative(1.19f, 0.0f, 1.19f, 1.83f, 0.0f, 1.83f)
                        horizontalLineToRelative(-5.65f)
                        // This ends at (15.27, 12.78), 0.01 from the start, and with no close()
                        // the fill joins that tiny gap with a straight edge.
                        curveToRelative(-0.08f, 0.0f, -0.11f, -0.02f, -0.15f, -0.05f)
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
            ).addPath(
                pathData =
                    PathBuilder().apply {
                        moveTo(2.0f, 21.24f)
                        curveTo(2.0f, 21.72f, 2.27f, 22.0f, 2.76f, 22.0f)
                        horizontalLineToRelative(9.44f)
                        curveToRelative(1.36f, 0.0f, 1.36f, -2.4f, 0.0f, -2.4f)
                        horizontalLineTo(5.58f)
                        // Trace so far: from (2, 21.24) round to (2.76, 22), right to x 12.2, up
                        // through a rounded end to y 19.6, left to x 5.58, then this diagonal to
                        // (10.32, 12.91).
                        lineToRelative(4.74f, -6.69f)
                        curveToRelative(0.04f, -0.05f, -0.01f, -0.14f, -0.01f, -0.14f)
                        // This ends at (8.58, 11.08). The edge from (10.31, 12.77) has y − x ≈
                        // 2.5, which mirrors the gap on the other side of the band.
                        reflectiveCurveToRelative(-1.66f, -1.61f, -1.73f, -1.69f)
                        curveToRelative(-0.07f, -0.08f, -0.12f, 0.0f, -0.12f, 0.0f)
                        lineToRelative(-5.98f, 8.4f)
                        curveTo(2.25f, 19.77f, 2.0f, 20.07f, 2.0f, 20.5f)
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
            ).addPath(
                pathData =
                    PathBuilder().apply {
                        moveTo(12.63f, 8.6f)
                        curveToRelative(0.0f, -0.5f, -0.3f, -0.77f, -0.78f, -0.77f)
                        horizontalLineTo(10.4f)
                        reflectiveCurveToRelative(-0.08f, 0.0f, -0.02f, 0.06f)
                        // This runs from (10.38, 7.89) to (12.37, 9.92), on y − x ≈ −2.5, the same
                        // offset the second path keeps.
                        lineToRelative(1.99f, 2.03f)
                        curveToRelative(0.04f, 0.04f, 0.04f, 0.0f, 0.07f, -0.02f)
                        curveToRelative(0.1f, -0.17f, 0.18f, -0.36f, 0.18f, -0.59f)
                        close()
                        // close() left the point at (12.63, 8.6), so this second subpath starts at
                        // (3.13, 10.2).
                        moveToRelative(-9.5f, 1.6f)
                        curveToRelative(-1.4f, 0.0f, -1.4f, -2.37f, 0.0f, -2.37f)
                        horizontalLineToRelative(2.2f)
                        // This diagonal runs from (5.33, 7.83) to (7.66, 10.16), along y − x = 2.5
                        // like the third path's cut.
                        lineToRelative(2.33f, 2.33f)
                        reflectiveCurveToRelative(0.0f, 0.05f, -0.03f, 0.05f)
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
