/*
 * Draws three filled dots of radius 2 stacked at x = 12, centred on y = 18, 12 and 6. The built
 * ImageVector is kept in the file-private cachedIcon after the first read. Each dot is its own
 * subpath of quads and arcs that starts at its bottom point, and because the dots do not overlap,
 * the NonZero fill rule changes nothing.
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

val Icons.MoreVertical: ImageVector
    get() {
        if (cachedIcon != null) return cachedIcon!!
        cachedIcon = ImageVector.Builder(
            name = "MoreVertical",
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
                // The bottom dot starts at its lowest point, (12, 20), and spans y 16 to 20.
                moveTo(12.0f, 20.0f)
                quadToRelative(-0.82f, 0.0f, -1.41f, -0.59f)
                arcTo(1.93f, 1.93f, 0.0f, false, true, 10.0f, 18.0f)
                quadToRelative(0.0f, -0.82f, 0.59f, -1.41f)
                arcTo(1.93f, 1.93f, 0.0f, false, true, 12.0f, 16.0f)
                quadToRelative(0.82f, 0.0f, 1.41f, 0.59f)
                reflectiveQuadTo(14.0f, 18.0f)
                // This step is an explicit relative quad with control (14, 18.82), running from
                // (14, 18) to (13.41, 19.41).
                quadToRelative(0.0f, 0.82f, -0.59f, 1.41f)
                arcTo(1.93f, 1.93f, 0.0f, false, true, 12.0f, 20.0f)
                // Moves from (12, 20) to (12, 14), the bottom of the middle dot. The next
                // identical move reaches (12, 8) for the top dot.
                moveToRelative(0.0f, -6.0f)
                quadToRelative(-0.82f, 0.0f, -1.41f, -0.59f)
                arcTo(1.93f, 1.93f, 0.0f, false, true, 10.0f, 12.0f)
                quadToRelative(0.0f, -0.82f, 0.59f, -1.41f)
                arcTo(1.93f, 1.93f, 0.0f, false, true, 12.0f, 10.0f)
                quadToRelative(0.82f, 0.0f, 1.41f, 0.59f)
                reflectiveQuadTo(14.0f, 12.0f)
                reflectiveQuadToRelative(-0.59f, 1.41f)
                arcTo(1.93f, 1.93f, 0.0f, false, true, 12.0f, 14.0f)
                moveToRelative(0.0f, -6.0f)
                quadToRelative(-0.82f, 0.0f, -1.41f, -0.59f)
                arcTo(1.93f, 1.93f, 0.0f, false, true, 10.0f, 6.0f)
                quadToRelative(0.0f, -0.82f, 0.59f, -1.41f)
                arcTo(1.93f, 1.93f, 0.0f, false, true, 12.0f, 4.0f)
                quadToRelative(0.82f, 0.0f, 1.41f, 0.59f)
                // The explicit control (14, 5.17) is within 0.01 of the mirror a reflective quad
                // would use: (2·13.41 − 12.82, 2·4.59 − 4) = (14, 5.18).
                quadTo(14.0f, 5.17f, 14.0f, 6.0f)
                quadToRelative(0.0f, 0.82f, -0.59f, 1.41f)
                arcTo(1.93f, 1.93f, 0.0f, false, true, 12.0f, 8.0f)
            }
        }.build()
        return cachedIcon!!
    }

/**
 * File-private cache, written only by the getter.
 */
private var cachedIcon: ImageVector? = null
