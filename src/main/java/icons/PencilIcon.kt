/*
 * Builds a 24-by-24 vector image the first time IconSet.Pencil is read and keeps it in a private
 * variable, so every later read returns that same ImageVector. The image is one black NonZero path
 * with two closed shapes: a short piece at the upper right, whose lower edge runs from (15.05,
 * 4.98) to (19.3, 9.18), and a long diagonal body that starts at (13.6, 6.4) and runs to the lower
 * left.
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
val IconSet.Pencil: ImageVector
    get() {
        if (_Pencil != null) return _Pencil!!
        
        // The viewport is 24 by 24 and the default size is 24 dp by 24 dp, so one path unit equals
        // one dp; autoMirror false keeps the image unflipped in right-to-left layouts.
        _Pencil = ImageVector.Builder("Pencil", 24.dp, 24.dp, 24f, 24f, autoMirror = false).apply {
            path(fill = SolidColor(Color.Black), stroke = null, strokeLineWidth = 1.0f, strokeLineCap = StrokeCap.Butt, strokeLineJoin = StrokeJoin.Bevel, strokeLineMiter = 1.0f, pathFillType = PathFillType.NonZero) {
                moveTo(19.3f, 9.18f)
                lineToRelative(-4.25f, -4.2f)
                lineToRelative(1.4f, -1.4f)
                arcTo(1.92f, 1.92f, 0.0f, false, true, 17.86f, 3.0f)
                quadToRelative(0.84f, 0.0f, 1.42f, 0.57f)
                lineToRelative(1.4f, 1.4f)
                quadToRelative(0.57f, 0.58f, 0.6f, 1.4f)
                arcToRelative(1.8f, 1.8f, 0.0f, false, true, -0.56f, 1.38f)
                close()
                moveTo(4.0f, 21.25f)
                arcToRelative(0.97f, 0.97f, 0.0f, false, true, -0.71f, -0.29f)
                arcTo(0.97f, 0.97f, 0.0f, false, true, 3.0f, 20.25f)
                verticalLineToRelative(-2.83f)
                quadToRelative(0.0f, -0.2f, 0.07f, -0.38f)
                arcTo(1.0f, 1.0f, 0.0f, false, true, 3.3f, 16.7f)
                lineTo(13.6f, 6.4f)
                lineToRelative(4.25f, 4.25f)
                lineToRelative(-10.3f, 10.3f)
                quadTo(7.4f, 21.1f, 7.21f, 21.18f)
                // The control point (7.4, 21.1) is mirrored through (7.21, 21.18) to (7.02,
                // 21.26), and the curve ends at (6.83, 21.25); close() then draws the bottom edge
                // back to (4.0, 21.25).
                reflectiveQuadToRelative(-0.38f, 0.07f)
                close()
            }
        }.build()
        
        return _Pencil!!
    }

private var _Pencil: ImageVector? = null
