/*
 * Produces a 24 by 24 check mark icon as an ImageVector, built on the first read of IconSet.Check
 * and reused afterwards. It holds a single black filled path with one closed subpath, so neither
 * the fill rule nor the winding direction changes the shape.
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
private var _check: ImageVector? = null

/**
 * The receiver is never read, so all IconSet values share the one cached vector.
 */
val IconSet.Check: ImageVector
    get() {
        if (_check != null) {
            return _check!!
        }
        _check = ImageVector.Builder(
            name = "Check",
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
                // Starts at the inner corner (9.29, 14.78) and runs up the long arm. Two reflected
                // quadratics, which mirror the previous control point, round its tip at about
                // (19.48, 7.01). The outline then comes down to the bottom point near (9.28,
                // 17.22) and goes up the short arm to its rounded end near (4, 11.92).
                moveTo(9.29f, 14.78f)
                lineToRelative(8.47f, -8.48f)
                quadTo(18.06f, 6.0f, 18.48f, 6.0f)
                quadToRelative(0.4f, 0.0f, 0.7f, 0.3f)
                reflectiveQuadToRelative(0.3f, 0.71f)
                reflectiveQuadToRelative(-0.3f, 0.71f)
                lineToRelative(-9.2f, 9.2f)
                quadToRelative(-0.3f, 0.3f, -0.7f, 0.3f)
                arcToRelative(0.96f, 0.96f, 0.0f, false, true, -0.7f, -0.3f)
                lineToRelative(-4.3f, -4.3f)
                arcTo(0.93f, 0.93f, 0.0f, false, true, 4.0f, 11.92f)
                arcToRelative(1.02f, 1.02f, 0.0f, false, true, 0.31f, -0.72f)
                quadToRelative(0.3f, -0.3f, 0.72f, -0.3f)
                quadToRelative(0.4f, 0.0f, 0.7f, 0.3f)
                // close() draws the last edge from about (5.73, 11.2) back to the start, which
                // forms the inner side of the short arm.
                close()
            }
        }.build()
        return _check!!
    }
