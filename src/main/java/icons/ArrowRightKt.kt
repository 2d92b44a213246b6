/*
 * Builds a 24×24 right-pointing arrow as one closed contour filled black with the non-zero rule,
 * creating it on the first read of ArrowRight and returning the stored instance afterwards. The
 * shaft runs from x = 4 to x = 16.18 between y = 10.58 and y = 12.59, and the head's tip at x ≈
 * 19.57, y ≈ 11.59 lies on the shaft's centre line.
 */
package icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp

/**
 * File-private cache that stays null until ArrowRight is first read.
 */
private var cachedIcon: ImageVector? = null

val IconSet.ArrowRight: ImageVector
    get() {
        if (cachedIcon != null) {
            return cachedIcon!!
        }
        // Viewport and default size are both 24, so one path unit is one dp when drawn at the
        // default size.
        cachedIcon = ImageVector.Builder(
            name = "ArrowRight",
            defaultWidth = 24.0f.dp,
            defaultHeight = 24.0f.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f,
            autoMirror = false
        ).addPath(
            pathData = PathBuilder().apply {
                moveTo(x = 16.18f, y = 12.59f)
                horizontalLineTo(x = 5.0f)
                arcToRelative(
                    0.97f, 0.97f, 0.0f, false,
                    true, -0.71f, -0.29f
                )
                arcTo(
                    0.97f, 0.97f, 0.0f, false,
                    true, 4.0f, 11.6f
                )
                quadToRelative(dx1 = 0.0f, dy1 = -0.43f, dx2 = 0.29f, dy2 = -0.71f)
                arcTo(
                    0.97f, 0.97f, 0.0f, false,
                    true, 5.0f, 10.58f
                )
                horizontalLineToRelative(dx = 11.18f)
                // From the shaft's top-right corner (16.18, 10.58), the upper diagonal climbs to
                // (11.28, 5.68), where the head's rounded back corner begins.
                lineToRelative(dx = -4.9f, dy = -4.9f)
                arcToRelative(
                    0.92f, 0.92f, 0.0f, false,
                    true, -0.3f, -0.7f
                )
                quadToRelative(dx1 = 0.02f, dy1 = -0.4f, dx2 = 0.32f, dy2 = -0.7f)
                quadTo(x1 = 11.6f, y1 = 4.02f, x2 = 12.0f, y2 = 4.0f)
                // The reflected control mirrors (11.6, 4.02) about (12, 4), giving (12.4, 3.98),
                // so the curve leaves (12, 4) smoothly toward (12.7, 4.29).
                reflectiveQuadToRelative(dx1 = 0.7f, dy1 = 0.29f)
                lineToRelative(dx = 6.6f, dy = 6.6f)
                quadToRelative(dx1 = 0.15f, dy1 = 0.15f, dx2 = 0.21f, dy2 = 0.32f)
                quadToRelative(dx1 = 0.06f, dy1 = 0.18f, dx2 = 0.06f, dy2 = 0.38f)
                reflectiveQuadToRelative(dx1 = -0.06f, dy1 = 0.37f)
                arcToRelative(
                    0.9f, 0.9f, 0.0f, false,
                    true, -0.21f, 0.33f
                )
                // Mirrors the 6.6 × 6.6 upper tip edge, running from (19.3, 12.29) down to (12.7,
                // 18.89).
                lineToRelative(dx = -6.6f, dy = 6.6f)
                arcToRelative(
                    0.93f, 0.93f, 0.0f, false,
                    true, -0.69f, 0.27f
                )
                quadToRelative(dx1 = -0.41f, dy1 = 0.0f, dx2 = -0.71f, dy2 = -0.27f)
                quadToRelative(dx1 = -0.3f, dy1 = -0.3f, dx2 = -0.3f, dy2 = -0.72f)
                quadToRelative(dx1 = 0.0f, dy1 = -0.4f, dx2 = 0.3f, dy2 = -0.7f)
                // The rounded back corner ends at (11.3, 17.47), and closing draws the lower
                // diagonal (4.88, −4.88) back to (16.18, 12.59), mirroring the upper diagonal.
                close()
            }.nodes,
            pathFillType = PathFillType.NonZero,
            name = "",
            fill = SolidColor(Color.Black),
            fillAlpha = 1.0f,
            stroke = null,
            strokeAlpha = 1.0f,
            strokeLineWidth = 1.0f,
            strokeLineCap = StrokeCap.Butt,
            strokeLineJoin = StrokeJoin.Bevel,
            strokeLineMiter = 1.0f
        ).build()
        return cachedIcon!!
    }
