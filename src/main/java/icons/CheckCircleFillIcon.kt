/*
 * Produces a 24 by 24 icon of a filled circle with a check mark cut out of it, as an ImageVector
 * that is built once and then reused. The getter reads the file-level cache. If it is empty, the
 * getter runs the ImageVector builder with one black filled path of two subpaths, stores the
 * result and returns it. The cut-out comes from winding: under nonzero fill, the check subpath
 * runs opposite to the circle, so inside the check the two cancel to zero.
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
private var _checkCircleFill: ImageVector? = null

/**
 * Extension getter that never reads its IconSet receiver, so every receiver gets the same shared
 * instance held in _checkCircleFill.
 */
val IconSet.CheckCircleFill: ImageVector
    get() {
        if (_checkCircleFill != null) {
            return _checkCircleFill!!
        }
        _checkCircleFill = ImageVector.Builder(
            name = "CheckCircleFill",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f).apply {
            // Only fill is set and stroke is null, so the stroke width, cap, join and miter values
            // change nothing that is drawn.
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
                // Check subpath: from the joint at (10.6, 13.8) out to the short arm's rounded
                // end, down to the bottom near (10.6, 16.2), up the long arm to its rounded end
                // near (17, 9) and back. Its shoelace area is negative (about -36) while the
                // circle's is positive (400), which makes it a hole.
                moveTo(10.6f, 13.8f)
                lineToRelative(-2.15f, -2.15f)
                arcToRelative(0.95f, 0.95f, 0.0f, false, false, -0.7f, -0.28f)
                arcToRelative(0.95f, 0.95f, 0.0f, false, false, -0.7f, 0.28f)
                arcToRelative(0.95f, 0.95f, 0.0f, false, false, -0.28f, 0.7f)
                quadToRelative(0.0f, 0.42f, 0.28f, 0.7f)
                lineTo(9.9f, 15.9f)
                quadToRelative(0.3f, 0.3f, 0.7f, 0.3f)
                reflectiveQuadToRelative(0.7f, -0.3f)
                lineToRelative(5.65f, -5.65f)
                arcToRelative(0.95f, 0.95f, 0.0f, false, false, 0.28f, -0.7f)
                arcToRelative(0.95f, 0.95f, 0.0f, false, false, -0.28f, -0.7f)
                arcToRelative(0.95f, 0.95f, 0.0f, false, false, -0.7f, -0.28f)
                arcToRelative(0.95f, 0.95f, 0.0f, false, false, -0.7f, 0.28f)
                close()
                // Outer circle of radius 10 around (12, 12), traced from the bottom through the
                // left, top and right sides back to (12, 22). The absolute arcTo calls land on the
                // four extreme points.
                moveTo(12.0f, 22.0f)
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
                arcTo(9.7f, 9.7f, 0.0f, false, true, 12.0f, 22.0f)
            }
        }.build()
        return _checkCircleFill!!
    }
