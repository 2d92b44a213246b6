/*
 * Produces a 24 by 24 icon of a head above a rounded body, as an ImageVector built on first read
 * and cached in a file-level variable. One black path holds two subpaths that do not overlap: the
 * head reaches down to y 12 and the body starts at y 13. Their winding directions therefore have
 * no effect on the fill.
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

// Built on first access and cached afterwards.
private var _user: ImageVector? = null

/**
 * The getter ignores its receiver, so all IconSet values share one vector.
 */
val IconSet.User: ImageVector
    get() {
        if (_user != null) {
            return _user!!
        }
        _user = ImageVector.Builder(
            name = "User",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f).apply {
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f,
                strokeLineWidth = 1f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 1f,
                pathFillType = PathFillType.NonZero
            ) {
                // Near circle of radius 4 about (12, 8), traced through (8, 8), (12, 4) and (16,
                // 8) back to (12, 12). Its quadratics use reflected control points, which keep the
                // joins smooth.
                moveTo(12.0f, 12.0f)
                quadToRelative(-1.65f, 0.0f, -2.83f, -1.18f)
                reflectiveQuadTo(8.0f, 8.0f)
                reflectiveQuadToRelative(1.18f, -2.83f)
                reflectiveQuadTo(12.0f, 4.0f)
                reflectiveQuadToRelative(2.83f, 1.18f)
                reflectiveQuadTo(16.0f, 8.0f)
                reflectiveQuadToRelative(-1.18f, 2.83f)
                reflectiveQuadTo(12.0f, 12.0f)
                // Relative to (12, 12), this lands at (6, 20), the body's bottom-left. The body
                // rises to a peak at (12, 13) and spans x 4 to 20, and close() returns along the
                // flat base at y 20.
                moveToRelative(-6.0f, 8.0f)
                quadToRelative(-0.82f, 0.0f, -1.41f, -0.59f)
                arcTo(1.93f, 1.93f, 0.0f, false, true, 4.0f, 18.0f)
                verticalLineToRelative(-0.8f)
                quadToRelative(0.0f, -0.85f, 0.44f, -1.56f)
                quadToRelative(0.43f, -0.72f, 1.16f, -1.09f)
                arcToRelative(14.8f, 14.8f, 0.0f, false, true, 3.15f, -1.16f)
                arcTo(13.8f, 13.8f, 0.0f, false, true, 12.0f, 13.0f)
                quadToRelative(1.65f, 0.0f, 3.25f, 0.39f)
                quadToRelative(1.6f, 0.38f, 3.15f, 1.16f)
                quadToRelative(0.72f, 0.38f, 1.16f, 1.09f)
                quadTo(20.0f, 16.35f, 20.0f, 17.2f)
                verticalLineTo(18.0f)
                quadToRelative(0.0f, 0.82f, -0.59f, 1.41f)
                arcTo(1.93f, 1.93f, 0.0f, false, true, 18.0f, 20.0f)
                close()
            }
        }.build()
        return _user!!
    }
