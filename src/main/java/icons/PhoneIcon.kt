/*
 * Builds the IconSet.Phone image on its first read and caches it, so later reads return the same
 * ImageVector. One EvenOdd path holds three closed subpaths: a rounded outer body from x 5 to
 * about 19.2 and y 2 to 22, an inner rectangle, and a small rounded square below that rectangle;
 * both inner shapes stay unfilled.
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

@Suppress("UnusedReceiverParameter")
val IconSet.Phone: ImageVector
    get() {
        if (_Phone != null) return _Phone!!
        
        _Phone = ImageVector.Builder("Phone", 24.dp, 24.dp, 24f, 24f, autoMirror = false).apply {
            // EvenOdd cuts the inner shapes out whatever direction they are drawn in; under
            // NonZero the inner rectangle, which turns the same way as the body, would fill solid.
            path(fill = SolidColor(Color.Black), stroke = null, strokeLineWidth = 1.0f, strokeLineCap = StrokeCap.Butt, strokeLineJoin = StrokeJoin.Bevel, strokeLineMiter = 1.0f, pathFillType = PathFillType.EvenOdd) {
                moveTo(5.0f, 3.55f)
                curveTo(5.0f, 2.69f, 5.68f, 2.0f, 6.52f, 2.0f)
                horizontalLineToRelative(11.12f)
                curveToRelative(0.85f, 0.0f, 1.53f, 0.7f, 1.53f, 1.55f)
                verticalLineToRelative(16.9f)
                curveToRelative(0.0f, 0.86f, -0.69f, 1.55f, -1.53f, 1.55f)
                horizontalLineTo(6.52f)
                curveTo(5.68f, 22.0f, 5.0f, 21.3f, 5.0f, 20.45f)
                close()
                // close() returned the pen to (5.0, 3.55), so this move lands at (7.82, 4.77); the
                // rectangle is 8.58 wide and 11.63 tall.
                moveToRelative(2.82f, 1.22f)
                horizontalLineToRelative(8.58f)
                verticalLineTo(16.4f)
                horizontalLineTo(7.82f)
                close()
                // This is relative to (7.82, 4.77), which the previous close() restored, so the
                // small square starts at (11.46, 17.8).
                moveToRelative(3.64f, 13.03f)
                curveToRelative(-0.48f, 0.0f, -0.87f, 0.4f, -0.87f, 0.88f)
                verticalLineToRelative(1.21f)
                curveToRelative(0.0f, 0.5f, 0.4f, 0.89f, 0.87f, 0.89f)
                horizontalLineToRelative(1.2f)
                curveToRelative(0.47f, 0.0f, 0.86f, -0.4f, 0.86f, -0.89f)
                verticalLineToRelative(-1.2f)
                curveToRelative(0.0f, -0.5f, -0.39f, -0.9f, -0.87f, -0.9f)
                close()
            }
        }.build()
        
        return _Phone!!
    }

private var _Phone: ImageVector? = null
