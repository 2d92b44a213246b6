/*
 * Creates a 24×24 icon on the first read of Search and caches it. One path filled with the
 * non-zero rule has two subpaths. The outer one is a radius-6.5 loop around (9.5, 9.5) joined to a
 * handle that reaches about (20.6, 20.6). The inner one is a radius-4.5 loop around the same
 * centre, wound the other way, which leaves the middle unfilled.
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
 * File-private cache, null until the getter first runs.
 */
private var cachedIcon: ImageVector? = null

val IconSet.Search: ImageVector
    get() {
        if (cachedIcon != null) {
            return cachedIcon!!
        }
        cachedIcon = ImageVector.Builder(
            name = "Search",
            defaultWidth = 24.0f.dp,
            defaultHeight = 24.0f.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f,
            autoMirror = false
        ).addPath(
            pathData = PathBuilder().apply {
                moveTo(x = 9.5f, y = 16.0f)
                // The absolute control point (6.77, 16) seeds the chain of reflected controls that
                // follows. The next one becomes (3.01, 12.22), mirrored about (4.89, 14.11).
                quadToRelative(dx1 = -2.73f, dy1 = 0.0f, dx2 = -4.61f, dy2 = -1.89f)
                reflectiveQuadTo(x1 = 3.0f, y1 = 9.5f)
                reflectiveQuadToRelative(dx1 = 1.89f, dy1 = -4.61f)
                reflectiveQuadTo(x1 = 9.5f, y1 = 3.0f)
                reflectiveQuadToRelative(dx1 = 4.61f, dy1 = 1.89f)
                reflectiveQuadTo(x1 = 16.0f, y1 = 9.5f)
                // Leaves the loop at (16, 9.5) and reaches (14.7, 13.3), where the handle's upper
                // edge begins.
                arcToRelative(
                    6.1f, 6.1f, 0.0f, false,
                    true, -1.3f, 3.8f
                )
                lineToRelative(dx = 5.6f, dy = 5.6f)
                // Four radius-0.95 arcs round the handle's end through (20.57, 19.6), (20.3, 20.3)
                // and (19.6, 20.57), ending at (18.9, 20.3).
                arcToRelative(
                    0.95f, 0.95f, 0.0f, false,
                    true, 0.27f, 0.7f
                )
                arcToRelative(
                    0.95f, 0.95f, 0.0f, false,
                    true, -0.27f, 0.7f
                )
                arcToRelative(
                    0.95f, 0.95f, 0.0f, false,
                    true, -0.7f, 0.27f
                )
                arcToRelative(
                    0.95f, 0.95f, 0.0f, false,
                    true, -0.7f, -0.27f
                )
                lineToRelative(dx = -5.6f, dy = -5.6f)
                quadToRelative(dx1 = -0.75f, dy1 = 0.6f, dx2 = -1.73f, dy2 = 0.95f)
                // Ends on (9.5, 16), the subpath's start, so the outer outline meets itself
                // without close().
                reflectiveQuadTo(x1 = 9.5f, y1 = 16.0f)
                // The outer loop goes bottom, left, top, right (clockwise on screen), while this
                // inner loop goes bottom, right, top, left. Their windings cancel to zero inside,
                // so non-zero filling leaves a 2-unit-thick ring.
                moveToRelative(dx = 0.0f, dy = -2.0f)
                quadToRelative(dx1 = 1.88f, dy1 = 0.0f, dx2 = 3.19f, dy2 = -1.31f)
                reflectiveQuadTo(x1 = 14.0f, y1 = 9.5f)
                reflectiveQuadToRelative(dx1 = -1.31f, dy1 = -3.19f)
                reflectiveQuadTo(x1 = 9.5f, y1 = 5.0f)
                reflectiveQuadTo(x1 = 6.31f, y1 = 6.31f)
                reflectiveQuadTo(x1 = 5.0f, y1 = 9.5f)
                reflectiveQuadToRelative(dx1 = 1.31f, dy1 = 3.19f)
                reflectiveQuadTo(x1 = 9.5f, y1 = 14.0f)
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
        ).build()
        return cachedIcon!!
    }
