/*
 * Builds a 24 by 24 vector icon of a filled circle with a cross the first time it is read, then
 * caches it in a file-private nullable field so later reads return the same ImageVector. Both
 * shapes are drawn in one black path with NonZero fill: the cross outline comes first, then the
 * circle outline, joined by a relative move. The getter and the field must stay paired, because
 * the field is the only cache state.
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

public val IconSet.CloseCircleFill: ImageVector
    get() {
        // A non-null value was built by an earlier read, so it is returned without rebuilding.
        if (_closeCircleFill != null) {
            return _closeCircleFill!!
        }
        // Viewport and default size are both 24, so one path unit maps to one dp at the default
        // size, and every coordinate below lies between 0 and 24.
        _closeCircleFill = ImageVector.Builder(name = "CloseCircleFill", defaultWidth = 24.0.dp, defaultHeight
                = 24.0.dp, viewportWidth = 24.0f, viewportHeight = 24.0f, autoMirror = false).path(fill =
                SolidColor(Color.Black), fillAlpha = 1.0f, stroke = null, strokeAlpha = 1.0f,
                strokeLineWidth = 1.0f, strokeLineCap = StrokeCap.Butt, strokeLineJoin = StrokeJoin.Bevel,
                strokeLineMiter = 1.0f, pathFillType = PathFillType.NonZero) {
            // The cross starts at (12, 13.4), 1.4 below the centre, where the two lower arms meet.
            // Each arm runs 2.9 along a diagonal and ends in small 0.95-radius arcs that round its
            // tip.
            moveTo(12.0f, 13.4f)
            lineToRelative(2.9f, 2.9f)
            arcToRelative(0.95f, 0.95f, 0.0f, false, false, 0.7f, 0.28f)
            arcToRelative(0.95f, 0.95f, 0.0f, false, false, 0.7f, -0.28f)
            arcToRelative(0.95f, 0.95f, 0.0f, false, false, 0.28f, -0.7f)
            arcToRelative(0.95f, 0.95f, 0.0f, false, false, -0.28f, -0.7f)
            // Returns to the inner corner (13.4, 12) before tracing the upper-right arm.
            lineTo(13.4f, 12.0f)
            lineToRelative(2.9f, -2.9f)
            arcToRelative(0.95f, 0.95f, 0.0f, false, false, 0.28f, -0.7f)
            arcToRelative(0.95f, 0.95f, 0.0f, false, false, -0.28f, -0.7f)
            arcToRelative(0.95f, 0.95f, 0.0f, false, false, -0.7f, -0.28f)
            arcToRelative(0.95f, 0.95f, 0.0f, false, false, -0.7f, 0.28f)
            lineTo(12.0f, 10.6f)
            lineTo(9.1f, 7.7f)
            arcToRelative(0.95f, 0.95f, 0.0f, false, false, -0.7f, -0.28f)
            arcToRelative(0.95f, 0.95f, 0.0f, false, false, -0.7f, 0.28f)
            arcToRelative(0.95f, 0.95f, 0.0f, false, false, -0.28f, 0.7f)
            quadToRelative(0.0f, 0.42f, 0.28f, 0.7f)
            lineToRelative(2.9f, 2.9f)
            lineToRelative(-2.9f, 2.9f)
            arcToRelative(0.95f, 0.95f, 0.0f, false, false, -0.28f, 0.7f)
            quadToRelative(0.0f, 0.42f, 0.28f, 0.7f)
            arcToRelative(0.95f, 0.95f, 0.0f, false, false, 0.7f, 0.28f)
            arcToRelative(0.95f, 0.95f, 0.0f, false, false, 0.7f, -0.28f)
            close()
            // close() puts the pen back at (12, 13.4), so a move of 8.6 down lands on (12, 22),
            // the bottom of the circle.
            moveToRelative(0.0f, 8.6f)
            arcToRelative(9.7f, 9.7f, 0.0f, false, true, -3.9f, -0.79f)
            arcToRelative(10.1f, 10.1f, 0.0f, false, true, -3.17f, -2.14f)
            quadToRelative(-1.35f, -1.35f, -2.14f, -3.17f)
            // The absolute points (2, 12), (12, 2), (22, 12) and (12, 22) all lie 10 from (12,
            // 12), so arcs and quadratic curves together trace a circle of radius 10 around the
            // centre.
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
        }.build()
        return _closeCircleFill!!
    }

/**
 * Stays null until the getter first builds the icon, and nothing else in this file writes it.
 */
private var _closeCircleFill: ImageVector? = null
