/*
 * Builds a 24×24 icon from two layered paths on the first read of RemoveGeo and caches it for
 * every later read. The second path is a stadium spanning x = 2 to 22 and y = 6 to 18. Under the
 * even-odd rule it gets a circular hole and a teardrop-shaped hole where its inner subpaths
 * overlap it. The first path, added earlier, fills a cross inside the circular hole and a dot
 * inside the teardrop, so both show through those gaps.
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
 * File-private, and a separate variable from the same-named caches in the other icon files.
 */
private var cachedIcon: ImageVector? = null

val IconSet.RemoveGeo: ImageVector
    get() {
        if (cachedIcon != null) {
            return cachedIcon!!
        }
        cachedIcon = ImageVector.Builder(
            name = "RemoveGeo",
            defaultWidth = 24.0f.dp,
            defaultHeight = 24.0f.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f,
            autoMirror = false
        ).addPath(
            pathData = PathBuilder().apply {
                // This cross is centred near (17.23, 12), with four arms that each end in a
                // radius-0.18 half-circle, joined by ±0.6 diagonal steps.
                moveTo(x = 17.83f, y = 11.14f)
                arcToRelative(
                    0.18f, 0.18f, 0.0f, true,
                    true, 0.26f, 0.26f
                )
                lineToRelative(dx = -0.6f, dy = 0.6f)
                lineToRelative(dx = 0.59f, dy = 0.59f)
                arcToRelative(
                    0.18f, 0.18f, 0.0f, true,
                    true, -0.26f, 0.25f
                )
                lineToRelative(dx = -0.59f, dy = -0.58f)
                lineToRelative(dx = -0.6f, dy = 0.6f)
                arcToRelative(
                    0.18f, 0.18f, 0.0f, false,
                    true, -0.25f, -0.26f
                )
                lineToRelative(dx = 0.6f, dy = -0.6f)
                lineToRelative(dx = -0.6f, dy = -0.59f)
                arcToRelative(
                    0.18f, 0.18f, 0.0f, true,
                    true, 0.26f, -0.26f
                )
                lineToRelative(dx = 0.6f, dy = 0.6f)
                close()
                // A full circle of radius about 1.1, centred at (8.4, 10.7), drawn as two
                // half-circle arcs 2.19 wide. It sits inside the teardrop hole of the second path.
                moveTo(x = 7.3f, y = 10.7f)
                arcToRelative(
                    1.1f, 1.1f, 0.0f, true,
                    false, 2.19f, 0.0f
                )
                arcToRelative(
                    1.1f, 1.1f, 0.0f, false,
                    false, -2.19f, 0.0f
                )
            }.nodes,
            pathFillType = PathFillType.NonZero,
            name = "",
            fill = SolidColor(Color.Black),
            fillAlpha = 1.0f,
            stroke = null,
            strokeAlpha = 1.0f,
            strokeLineWidth = 1.0f,
            strokeLineCap = StrokeCap.Butt,
            strokeLineJoin = StrokeJoin.Bevel,
            strokeLineMiter = 1.0f
        ).addPath(
            pathData = PathBuilder().apply {
                moveTo(x = 8.0f, y = 6.0f)
                // Endpoints 12 apart with radius 6 make this an exact half-circle centred at (8,
                // 12). The matching arc after the 8-unit bottom edge is centred at (16, 12).
                arcToRelative(
                    6.0f, 6.0f, 0.0f, true,
                    false, 0.0f, 12.0f
                )
                horizontalLineToRelative(dx = 8.0f)
                arcToRelative(
                    6.0f, 6.0f, 0.0f, false,
                    false, 0.0f, -12.0f
                )
                close()
                // close() returns the current point to the subpath start (8, 6), so this relative
                // move lands on (19.5, 12).
                moveToRelative(dx = 11.5f, dy = 6.0f)
                // Two radius-2.25 half-circles form a full circle centred at (17.25, 12). It lies
                // inside the stadium, so even-odd leaves it unfilled around the cross.
                arcToRelative(
                    2.25f, 2.25f, 0.0f, true,
                    true, -4.5f, 0.0f
                )
                arcToRelative(
                    2.25f, 2.25f, 0.0f, false,
                    true, 4.5f, 0.0f
                )
                moveTo(x = 5.33f, y = 10.69f)
                // A quarter-circle from (5.33, 10.69) to (8.4, 7.63) around (8.4, 10.69). The next
                // arc continues it to (11.46, 10.69), giving the teardrop's round top.
                arcTo(
                    3.06f, 3.06f, 0.0f, false,
                    true, 8.4f, 7.63f
                )
                arcToRelative(
                    3.06f, 3.06f, 0.0f, false,
                    true, 3.06f, 3.06f
                )
                // Descends from (11.46, 10.69) to the teardrop's point at (8.4, 16.38).
                curveToRelative(0.0f, 2.3f, -3.06f, 5.69f, -3.06f, 5.69f)
                // The reflected first control mirrors the previous curve's, which carries the left
                // side back up to (5.33, 10.68), next to the subpath's start.
                reflectiveCurveToRelative(dx1 = -3.07f, dy1 = -3.4f, dx2 = -3.07f, dy2 = -5.7f)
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
