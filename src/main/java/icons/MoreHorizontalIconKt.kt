/*
 * Draws three filled dots of radius 2 in a row at y = 12, centred on x = 6, 12 and 18, and caches
 * the built ImageVector after the first read. Each dot is one subpath that starts at its bottom
 * point and goes round by alternating quadratic segments and arcs. The dots do not overlap, so the
 * NonZero fill rule changes nothing.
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

val Icons.MoreHorizontal: ImageVector
    get() {
        if (cachedIcon != null) return cachedIcon!!
        cachedIcon = ImageVector.Builder(
            name = "MoreHorizontal",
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
                pathFillType = PathFillType.NonZero
            ) {
                // First dot: (6, 14) to (4.59, 13.41) to (4, 12), up to (6, 10) and round again,
                // so it spans x 4 to 8 and y 10 to 14.
                moveTo(6.0f, 14.0f)
                quadToRelative(-0.82f, 0.0f, -1.41f, -0.59f)
                arcTo(1.93f, 1.93f, 0.0f, false, true, 4.0f, 12.0f)
                quadToRelative(0.0f, -0.82f, 0.59f, -1.41f)
                arcTo(1.93f, 1.93f, 0.0f, false, true, 6.0f, 10.0f)
                quadToRelative(0.82f, 0.0f, 1.41f, 0.59f)
                // Mirrors the previous control point (6.82, 10) about (7.41, 10.59), giving (8,
                // 11.18), which keeps the curve smooth into the rightmost point.
                reflectiveQuadTo(8.0f, 12.0f)
                reflectiveQuadToRelative(-0.59f, 1.41f)
                arcTo(1.93f, 1.93f, 0.0f, false, true, 6.0f, 14.0f)
                // The move is measured from the last point (6, 14), giving (12, 14), the bottom of
                // the middle dot. The same step later gives (18, 14).
                moveToRelative(6.0f, 0.0f)
                quadToRelative(-0.82f, 0.0f, -1.41f, -0.59f)
                arcTo(1.93f, 1.93f, 0.0f, false, true, 10.0f, 12.0f)
                quadToRelative(0.0f, -0.82f, 0.59f, -1.41f)
                arcTo(1.93f, 1.93f, 0.0f, false, true, 12.0f, 10.0f)
                quadToRelative(0.82f, 0.0f, 1.41f, 0.59f)
                reflectiveQuadTo(14.0f, 12.0f)
                reflectiveQuadToRelative(-0.59f, 1.41f)
                arcTo(1.93f, 1.93f, 0.0f, false, true, 12.0f, 14.0f)
                moveToRelative(6.0f, 0.0f)
                quadToRelative(-0.82f, 0.0f, -1.41f, -0.59f)
                arcTo(1.93f, 1.93f, 0.0f, false, true, 16.0f, 12.0f)
                quadToRelative(0.0f, -0.82f, 0.59f, -1.41f)
                arcTo(1.93f, 1.93f, 0.0f, false, true, 18.0f, 10.0f)
                quadToRelative(0.82f, 0.0f, 1.41f, 0.59f)
                reflectiveQuadTo(20.0f, 12.0f)
                reflectiveQuadToRelative(-0.59f, 1.41f)
                arcTo(1.93f, 1.93f, 0.0f, false, true, 18.0f, 14.0f)
            }
        }.build()
        return cachedIcon!!
    }

/**
 * File-private cache, written only by the getter.
 */
private var cachedIcon: ImageVector? = null
