/*
 * Supplies a 24 by 24 dp black vector as an IconSet extension property, built on first read and
 * then returned from a private cached field. Its one path fills a rounded outer rectangle, cuts an
 * inner contour out of it, and fills an oval in the middle.
 */
package icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

private var _cash: ImageVector? = null

val IconSet.cash: ImageVector
    get() {
        // Once the field is set, later reads return that same instance and skip the build below.
        if (_cash != null) return _cash!!
        _cash = Builder(
            name = "Cash",
            defaultWidth = 24.dp, defaultHeight = 24.dp,
            viewportWidth = 24f, viewportHeight = 24f
        ).apply {
            // Under NonZero filling the inner contour becomes a hole because it winds opposite to
            // the outer one: the outer runs bottom, left, top, right, while the inner runs top,
            // left, bottom, right.
            path(fill = SolidColor(Color.Black), pathFillType = PathFillType.NonZero, strokeLineCap = StrokeCap.Butt, strokeLineJoin = StrokeJoin.Miter, strokeLineWidth = 1f, strokeLineMiter = 1f) {
                moveTo(21.23f, 17.67f)
                horizontalLineTo(2.77f)
                arcTo(0.77f, 0.77f, 0f, false, true, 2.0f, 16.89f)
                verticalLineTo(6.78f)
                curveTo(2.0f, 6.35f, 2.34f, 6f, 2.77f, 6f)
                horizontalLineToRelative(18.46f)
                curveTo(21.66f, 6f, 22.0f, 6.35f, 22.0f, 6.78f)
                verticalLineToRelative(10.1f)
                curveToRelative(0f, 0.44f, -0.34f, 0.79f, -0.77f, 0.79f)
                // From the outer contour's end at (21.23, 17.67) this moves to (20.46, 9.89); the
                // outer contour has no close(), but it already ends at its start and filling
                // closes it implicitly.
                moveToRelative(-0.77f, -7.78f)
                curveToRelative(-1.27f, 0f, -2.3f, -1.05f, -2.3f, -2.33f)
                horizontalLineTo(5.84f)
                curveToRelative(0f, 1.28f, -1.04f, 2.33f, -2.31f, 2.33f)
                verticalLineToRelative(4.28f)
                curveToRelative(1.12f, 0f, 2.09f, 0.82f, 2.27f, 1.94f)
                horizontalLineToRelative(12.4f)
                arcToRelative(2.31f, 2.31f, 0f, false, true, 2.27f, -1.94f)
                close()
                // The oval winds bottom, left, top, right, the same way as the outer contour, so
                // it is filled again inside the hole.
                moveTo(12.0f, 14.94f)
                curveToRelative(-1.4f, 0f, -2.3f, -1.21f, -2.3f, -3.1f)
                curveToRelative(0f, -1.9f, 0.9f, -3.12f, 2.3f, -3.12f)
                reflectiveCurveToRelative(2.3f, 1.22f, 2.3f, 3.11f)
                reflectiveCurveToRelative(-0.9f, 3.11f, -2.3f, 3.11f)
            }
        }.build()
        return _cash!!
    }
