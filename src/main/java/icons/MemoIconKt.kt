/*
 * Draws a rounded square with its lower-right corner cut away, plus a separate small triangle
 * inside that cut, as a 24-by-24 ImageVector. It is built on the first read of Memo and returned
 * from cachedIcon afterwards.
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

val Icons.Memo: ImageVector
    get() {
        if (cachedIcon != null) return cachedIcon!!
        cachedIcon = ImageVector.Builder(
            name = "Memo",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f
        ).apply {
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 1.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Bevel,
                strokeLineMiter = 1.0f,
                pathFillType = PathFillType.EvenOdd
            ) {
                moveTo(3.5f, 22.0f)
                arcTo(1.5f, 1.5f, 0f, false, true, 2.0f, 20.5f)
                verticalLineToRelative(-17.0f)
                arcTo(1.5f, 1.5f, 0f, false, true, 3.5f, 2.0f)
                horizontalLineToRelative(17.0f)
                arcTo(1.5f, 1.5f, 0f, false, true, 22.0f, 3.5f)
                verticalLineToRelative(9.0f)
                arcToRelative(1.5f, 1.5f, 0f, false, true, -1.5f, 1.5f)
                horizontalLineToRelative(-5.0f)
                // Sweep flag false turns this arc the other way, giving the inward corner from
                // (15.5, 14) to (14, 15.5) of the cut.
                arcToRelative(1.5f, 1.5f, 0f, false, false, -1.5f, 1.5f)
                verticalLineToRelative(5.0f)
                arcToRelative(1.5f, 1.5f, 0f, false, true, -1.5f, 1.5f)
                close()
                // close() left the current point at (3.5, 22), so this move lands on (15.5, 15).
                // That leaves a one-unit gap from the cut's edges at x = 14 and y = 14.
                moveToRelative(12.0f, -7.0f)
                horizontalLineToRelative(5.3f)
                arcToRelative(0.5f, 0.5f, 0f, false, true, 0.35f, 0.85f)
                // Diagonal edge from (21.15, 15.85) to (15.85, 21.15). The subpath ends back at
                // (15.5, 15) without close(), and the fill still treats it as closed.
                lineToRelative(-5.3f, 5.3f)
                arcTo(0.5f, 0.5f, 0f, false, true, 15.0f, 20.79f)
                verticalLineTo(15.5f)
                arcToRelative(0.5f, 0.5f, 0f, false, true, 0.5f, -0.5f)
            }
        }.build()
        return cachedIcon!!
    }

/**
 * File-private cache for this icon, set once by the getter above.
 */
private var cachedIcon: ImageVector? = null
