/*
 * Builds a 24×24 arrow vector on the first read of ArrowRightAlt, stores it in a file-private
 * variable and returns that same ImageVector on every later read. The single contour traces a
 * shaft from x = 2 to about x = 12 between y = 8.7 and y = 15.3, then a head spanning y ≈ 4.2 to ≈
 * 19.8 with a rounded tip at x ≈ 21.67.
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
 * Private at top level, so this cache is seen only in this file, and same-named caches in other
 * icon files don't clash with it.
 */
private var cachedIcon: ImageVector? = null

val IconSet.ArrowRightAlt: ImageVector
    get() {
        if (cachedIcon != null) {
            // A mutable top-level var can't be smart-cast after a null check, so !! is needed here
            // and on the final return.
            return cachedIcon!!
        }
        cachedIcon = ImageVector.Builder(
            name = "ArrowRightAlt",
            defaultWidth = 24.0f.dp,
            defaultHeight = 24.0f.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f,
            autoMirror = false
        ).addPath(
            pathData = PathBuilder().apply {
                moveTo(x = 13.48f, y = 19.78f)
                arcToRelative(
                    0.88f, 0.88f, 0.0f, false,
                    true, -0.96f, 0.13f
                )
                arcToRelative(
                    0.9f, 0.9f, 0.0f, false,
                    true, -0.39f, -0.35f
                )
                arcToRelative(
                    0.97f, 0.97f, 0.0f, false,
                    true, -0.14f, -0.5f
                )
                // After the three small arcs the point sits at (11.99, 19.06), and this edge rises
                // straight to the shaft's lower edge at y = 15.3.
                verticalLineTo(y = 15.3f)
                horizontalLineTo(x = 2.91f)
                arcToRelative(
                    0.9f, 0.9f, 0.0f, false,
                    true, -0.64f, -0.27f
                )
                arcTo(
                    0.96f, 0.96f, 0.0f, false,
                    true, 2.0f, 14.36f
                )
                verticalLineToRelative(dy = -4.7f)
                curveToRelative(0.0f, -0.26f, 0.1f, -0.5f, 0.27f, -0.67f)
                arcTo(
                    0.9f, 0.9f, 0.0f, false,
                    true, 2.9f, 8.7f
                )
                horizontalLineToRelative(dx = 9.08f)
                verticalLineTo(y = 4.94f)
                curveToRelative(0.0f, -0.18f, 0.05f, -0.35f, 0.14f, -0.5f)
                arcToRelative(
                    0.9f, 0.9f, 0.0f, false,
                    true, 0.38f, -0.35f
                )
                arcToRelative(
                    0.88f, 0.88f, 0.0f, false,
                    true, 0.97f, 0.13f
                )
                // From (13.47, 4.22) this slanted edge reaches (21.67, 11.28), and the next arc
                // rounds the tip down to (21.67, 12.72).
                lineToRelative(dx = 8.2f, dy = 7.06f)
                arcToRelative(
                    0.97f, 0.97f, 0.0f, false,
                    true, 0.0f, 1.44f
                )
                // Closing draws the lower slanted edge back to (13.48, 19.78), a step of (−8.19,
                // 7.06) that mirrors the upper edge's (8.2, 7.06).
                close()
            }.nodes,
            pathFillType = PathFillType.EvenOdd,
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
