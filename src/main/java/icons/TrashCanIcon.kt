/*
 * Supplies a 24 by 24 dp black vector as an IconSet extension property, built on first read and
 * then returned from a private cached field. One EvenOdd path draws a body, a lid and a handle,
 * and cuts two slots out of the body.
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

private var _trashCan: ImageVector? = null

val IconSet.trashCan: ImageVector
    get() {
        if (_trashCan != null) return _trashCan!!
        _trashCan = Builder(
            name = "TrashCan",
            defaultWidth = 24.dp, defaultHeight = 24.dp,
            viewportWidth = 24f, viewportHeight = 24f
        ).apply {
            // EvenOdd counts a point inside both the outline and a slot twice, so it stays
            // unfilled; the slots are holes whichever way they wind.
            path(fill = SolidColor(Color.Black), pathFillType = PathFillType.EvenOdd, strokeLineCap = StrokeCap.Butt, strokeLineJoin = StrokeJoin.Miter, strokeLineWidth = 1f, strokeLineMiter = 1f) {
                // The outline covers a body at x 5 to 19 and y 6 to 21, a lid at x 4 to 20 and y 4
                // to 6, and a handle at x 9 to 15 and y 3 to 4.
                moveTo(7.0f, 21.0f)
                quadToRelative(-0.82f, 0.0f, -1.41f, -0.59f)
                arcTo(1.93f, 1.93f, 0f, false, true, 5.0f, 19.0f)
                verticalLineTo(6.0f)
                horizontalLineTo(4.0f)
                verticalLineTo(4.0f)
                horizontalLineToRelative(5.0f)
                verticalLineTo(3.0f)
                horizontalLineToRelative(6.0f)
                verticalLineToRelative(1.0f)
                horizontalLineToRelative(5.0f)
                verticalLineToRelative(2.0f)
                horizontalLineToRelative(-1.0f)
                verticalLineToRelative(13.0f)
                quadToRelative(0.0f, 0.82f, -0.59f, 1.41f)
                arcTo(1.93f, 1.93f, 0f, false, true, 17.0f, 21.0f)
                close()
                // After close() the pen is back at (7, 21), so this moves to (9, 17); the first
                // slot spans x 9 to 11 and y 8 to 17.
                moveToRelative(2.0f, -4.0f)
                horizontalLineToRelative(2.0f)
                verticalLineTo(8.0f)
                horizontalLineTo(9.0f)
                close()
                // Relative to that slot's start (9, 17), the second slot begins at (13, 17) and
                // spans x 13 to 15.
                moveToRelative(4.0f, 0.0f)
                horizontalLineToRelative(2.0f)
                verticalLineTo(8.0f)
                horizontalLineToRelative(-2.0f)
                close()
            }
        }.build()
        return _trashCan!!
    }
