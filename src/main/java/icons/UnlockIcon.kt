/*
 * Supplies a 24 by 24 dp black vector as an IconSet extension property, built on first read and
 * then returned from a private cached field. One unclosed NonZero contour draws a rounded body and
 * a shackle traced as a band, so no separate hole subpath is needed.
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

private var _unlock: ImageVector? = null

val IconSet.unlock: ImageVector
    get() {
        if (_unlock != null) return _unlock!!
        _unlock = Builder(
            name = "Unlock",
            defaultWidth = 24.dp, defaultHeight = 24.dp,
            viewportWidth = 24f, viewportHeight = 24f
        ).apply {
            path(fill = SolidColor(Color.Black), pathFillType = PathFillType.NonZero, strokeLineCap = StrokeCap.Butt, strokeLineJoin = StrokeJoin.Miter, strokeLineWidth = 1f, strokeLineMiter = 1f) {
                moveTo(4.0f, 20.2f)
                verticalLineToRelative(-7.23f)
                curveToRelative(-0.04f, -0.96f, 0.8f, -1.76f, 1.88f, -1.8f)
                horizontalLineToRelative(0.47f)
                verticalLineTo(6.58f)
                curveToRelative(0.0f, -1.68f, 0.4f, -2.66f, 1.29f, -3.44f)
                // The first control point is the mirror of the previous curve's second control
                // point (6.75, 3.92) about the pen at (7.64, 3.14), giving (8.53, 2.36).
                reflectiveCurveTo(9.63f, 2.0f, 11.52f, 2.0f)
                horizontalLineToRelative(0.96f)
                curveToRelative(1.9f, 0.0f, 3.0f, 0.35f, 3.88f, 1.14f)
                curveToRelative(0.89f, 0.78f, 1.29f, 1.76f, 1.29f, 3.44f)
                // The right leg stops at about y 8.67, above the body's top edge at y 11.17, so
                // the shackle is open on that side.
                verticalLineToRelative(1.25f)
                curveToRelative(0.0f, 0.46f, -0.43f, 0.84f, -0.95f, 0.84f)
                // Mirroring (17.22, 8.67) about the pen at (16.70, 8.67) gives the first control
                // point (16.18, 8.67), so the leg's rounded end stays smooth.
                reflectiveCurveToRelative(-0.94f, -0.38f, -0.94f, -0.84f)
                verticalLineTo(6.58f)
                curveToRelative(0.0f, -1.07f, -0.25f, -1.69f, -0.81f, -2.19f)
                curveToRelative(-0.57f, -0.5f, -1.27f, -0.72f, -2.48f, -0.72f)
                horizontalLineToRelative(-0.94f)
                curveToRelative(-1.21f, 0.0f, -1.91f, 0.22f, -2.48f, 0.72f)
                curveToRelative(-0.56f, 0.5f, -0.81f, 1.12f, -0.81f, 2.2f)
                // The inner edge comes back down the left leg to y 11.17, and then the body's top
                // edge runs right.
                verticalLineToRelative(4.58f)
                horizontalLineToRelative(9.88f)
                curveTo(19.2f, 11.2f, 20.04f, 12.0f, 20.0f, 12.97f)
                verticalLineToRelative(7.22f)
                curveToRelative(0.04f, 0.96f, -0.8f, 1.77f, -1.88f, 1.81f)
                horizontalLineTo(5.88f)
                // This curve ends exactly at the start point (4, 20.2), so the fill needs no
                // close().
                curveTo(4.8f, 21.96f, 3.96f, 21.15f, 4.0f, 20.2f)
            }
        }.build()
        return _unlock!!
    }
