/*
 * Produces a 24 by 24 icon of a tray outline holding a check mark, as an ImageVector built on
 * first read and cached in a file-level variable. Two separate black filled paths are added in
 * order: the check with nonzero fill, then the tray with even-odd fill. Because they are separate
 * paths, the tray's even-odd rule applies only to the tray's own two subpaths. It never cuts into
 * the check, which sits inside the tray's opening.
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
private var _checkmarkInbox: ImageVector? = null

/**
 * The IconSet receiver is never read, so every receiver returns the same vector.
 */
val IconSet.CheckmarkInbox: ImageVector
    get() {
        if (_checkmarkInbox != null) {
            return _checkmarkInbox!!
        }
        _checkmarkInbox = ImageVector.Builder(
            name = "CheckmarkInbox",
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
                // Check outline from (7.64, 11.09): along the lower edge to the bottom vertex,
                // then up to the long arm's rounded end near (16.36, 8.34). It comes back along
                // the upper edge to the inner corner at (11.02, 11.61) and out to the short arm.
                // With no close(), filling closes it by a tiny edge from (7.65, 11.08) to the
                // start.
                moveTo(7.64f, 11.09f)
                lineToRelative(3.02f, 3.02f)
                quadToRelative(0.36f, 0.35f, 0.7f, 0.0f)
                lineToRelative(5.0f, -5.03f)
                quadToRelative(0.35f, -0.35f, 0.0f, -0.74f)
                lineToRelative(-0.7f, -0.7f)
                quadToRelative(-0.36f, -0.35f, -0.7f, 0.0f)
                lineToRelative(-3.94f, 3.97f)
                lineToRelative(-1.97f, -1.96f)
                quadToRelative(-0.36f, -0.36f, -0.7f, 0.0f)
                lineToRelative(-0.7f, 0.73f)
                quadToRelative(-0.36f, 0.36f, 0.0f, 0.7f)
            }
            // Even-odd fill makes the inner subpath a hole: points inside it lie within two
            // subpaths, whatever direction either one runs.
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f,
                strokeLineWidth = 1f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 1f,
                pathFillType = PathFillType.EvenOdd
            ) {
                // Outer tray boundary from the bottom-left (5.04, 21). It has rounded lower
                // corners, sides that widen from about x 4.4 at the top to x 3 and 21 near y 15,
                // and a flat base along y 21.
                moveTo(5.04f, 21.0f)
                horizontalLineToRelative(13.91f)
                curveToRelative(1.13f, 0.0f, 2.05f, -0.92f, 2.05f, -2.05f)
                verticalLineToRelative(-3.14f)
                quadToRelative(0.0f, -0.54f, -0.07f, -1.08f)
                lineTo(19.6f, 4.77f)
                arcTo(2.04f, 2.04f, 0.0f, false, false, 17.57f, 3.0f)
                horizontalLineTo(6.43f)
                arcTo(2.04f, 2.04f, 0.0f, false, false, 4.4f, 4.78f)
                lineToRelative(-1.33f, 9.96f)
                quadTo(3.0f, 15.27f, 3.0f, 15.8f)
                verticalLineToRelative(3.14f)
                curveTo(3.0f, 20.1f, 3.92f, 21.0f, 5.04f, 21.0f)
                // Inner opening: its lower edge at y about 15.27 dips into a notch between x about
                // 9.05 and 14.96 that reaches y 17.73. This leaves a solid band of the outer shape
                // below it.
                moveTo(17.98f, 5.0f)
                lineToRelative(1.3f, 9.81f)
                lineToRelative(0.01f, 0.05f)
                arcToRelative(0.41f, 0.41f, 0.0f, false, true, -0.4f, 0.41f)
                horizontalLineToRelative(-2.91f)
                arcToRelative(0.41f, 0.41f, 0.0f, false, false, -0.4f, 0.28f)
                lineToRelative(-0.62f, 1.9f)
                arcToRelative(0.41f, 0.41f, 0.0f, false, true, -0.4f, 0.28f)
                horizontalLineTo(9.44f)
                arcToRelative(0.41f, 0.41f, 0.0f, false, true, -0.39f, -0.28f)
                lineToRelative(-0.63f, -1.9f)
                arcToRelative(0.41f, 0.41f, 0.0f, false, false, -0.39f, -0.28f)
                horizontalLineToRelative(-2.9f)
                arcToRelative(0.4f, 0.4f, 0.0f, false, true, -0.4f, -0.46f)
                lineToRelative(1.3f, -9.82f)
                arcToRelative(0.41f, 0.41f, 0.0f, false, true, 0.4f, -0.35f)
                horizontalLineToRelative(11.15f)
                arcToRelative(0.41f, 0.41f, 0.0f, false, true, 0.4f, 0.35f)
            }
        }.build()
        return _checkmarkInbox!!
    }
