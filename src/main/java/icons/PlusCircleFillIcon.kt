/*
 * Builds and caches the IconSet.PlusCircleFill image and returns the same ImageVector on each read
 * after the first. The image is a filled black disc of radius 10 centred at (12, 12) with a
 * plus-shaped opening. Both subpaths share one NonZero path. The plus is traced in the opposite
 * turning direction to the disc, so their winding counts cancel inside it and it stays unfilled.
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
val IconSet.PlusCircleFill: ImageVector
    get() {
        if (_PlusCircleFill != null) return _PlusCircleFill!!
        
        _PlusCircleFill = ImageVector.Builder("PlusCircleFill", 24.dp, 24.dp, 24f, 24f, autoMirror = false).apply {
            path(fill = SolidColor(Color.Black), stroke = null, strokeLineWidth = 1.0f, strokeLineCap = StrokeCap.Butt, strokeLineJoin = StrokeJoin.Bevel, strokeLineMiter = 1.0f, pathFillType = PathFillType.NonZero) {
                // The plus outline has bars 2 units wide: the vertical bar runs from y 7 to 17 and
                // the horizontal bar from x 7 to 17. Each arm end is rounded by curves of radius
                // about 1.
                moveTo(11.0f, 13.0f)
                verticalLineToRelative(3.0f)
                quadToRelative(0.0f, 0.42f, 0.29f, 0.71f)
                // From (11, 16) the previous quad used control (11, 16.42) and ended at (11.29,
                // 16.71); mirroring that control gives (11.58, 17.0), which rounds the corner into
                // (12, 17).
                reflectiveQuadTo(12.0f, 17.0f)
                quadToRelative(0.42f, 0.0f, 0.71f, -0.29f)
                arcTo(0.97f, 0.97f, 0.0f, false, false, 13.0f, 16.0f)
                verticalLineToRelative(-3.0f)
                horizontalLineToRelative(3.0f)
                quadToRelative(0.42f, 0.0f, 0.71f, -0.29f)
                arcTo(0.97f, 0.97f, 0.0f, false, false, 17.0f, 12.0f)
                arcToRelative(0.97f, 0.97f, 0.0f, false, false, -0.29f, -0.71f)
                arcTo(0.97f, 0.97f, 0.0f, false, false, 16.0f, 11.0f)
                horizontalLineToRelative(-3.0f)
                verticalLineTo(8.0f)
                arcToRelative(0.97f, 0.97f, 0.0f, false, false, -0.29f, -0.71f)
                arcTo(0.97f, 0.97f, 0.0f, false, false, 12.0f, 7.0f)
                arcToRelative(0.97f, 0.97f, 0.0f, false, false, -0.71f, 0.29f)
                arcTo(0.97f, 0.97f, 0.0f, false, false, 11.0f, 8.0f)
                verticalLineToRelative(3.0f)
                horizontalLineTo(8.0f)
                arcToRelative(0.97f, 0.97f, 0.0f, false, false, -0.71f, 0.29f)
                arcTo(0.97f, 0.97f, 0.0f, false, false, 7.0f, 12.0f)
                quadToRelative(0.0f, 0.42f, 0.29f, 0.71f)
                reflectiveQuadTo(8.0f, 13.0f)
                close()
                // close() returned the pen to (11, 13), so this move starts the disc at its bottom
                // point (12, 22); the disc then goes clockwise on screen through (2, 12), (12, 2)
                // and (22, 12).
                moveToRelative(1.0f, 9.0f)
                arcToRelative(9.7f, 9.7f, 0.0f, false, true, -3.9f, -0.79f)
                arcToRelative(10.1f, 10.1f, 0.0f, false, true, -3.17f, -2.14f)
                quadToRelative(-1.35f, -1.35f, -2.14f, -3.17f)
                arcTo(9.7f, 9.7f, 0.0f, false, true, 2.0f, 12.0f)
                quadToRelative(0.0f, -2.08f, 0.79f, -3.9f)
                arcToRelative(10.1f, 10.1f, 0.0f, false, true, 2.14f, -3.17f)
                quadTo(6.28f, 3.57f, 8.1f, 2.78f)
                arcTo(9.7f, 9.7f, 0.0f, false, true, 12.0f, 2.0f)
                quadToRelative(2.08f, 0.0f, 3.9f, 0.79f)
                arcToRelative(10.1f, 10.1f, 0.0f, false, true, 3.17f, 2.14f)
                quadToRelative(1.35f, 1.35f, 2.14f, 3.17f)
                arcTo(9.7f, 9.7f, 0.0f, false, true, 22.0f, 12.0f)
                arcToRelative(9.7f, 9.7f, 0.0f, false, true, -0.79f, 3.9f)
                arcToRelative(10.1f, 10.1f, 0.0f, false, true, -2.14f, 3.17f)
                quadToRelative(-1.35f, 1.35f, -3.17f, 2.14f)
                // This ends exactly at the start point (12, 22), so the fill forms a full disc
                // without a close() call.
                arcTo(9.7f, 9.7f, 0.0f, false, true, 12.0f, 22.0f)
            }
        }.build()
        
        return _PlusCircleFill!!
    }

private var _PlusCircleFill: ImageVector? = null
