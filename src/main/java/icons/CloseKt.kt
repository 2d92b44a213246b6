/*
 * Builds a 24 by 24 vector icon of a single cross with rounded arm ends the first time it is read,
 * then caches it in a file-private nullable field so every later read returns the same
 * ImageVector.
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

public val IconSet.Close: ImageVector
    get() {
        if (_close != null) {
            return _close!!
        }
        _close = ImageVector.Builder(name = "Close", defaultWidth = 24.0.dp, defaultHeight =
                24.0.dp, viewportWidth = 24.0f, viewportHeight = 24.0f, autoMirror = false).path(fill =
                SolidColor(Color.Black), fillAlpha = 1.0f, stroke = null, strokeAlpha = 1.0f,
                strokeLineWidth = 1.0f, strokeLineCap = StrokeCap.Butt, strokeLineJoin = StrokeJoin.Bevel,
                strokeLineMiter = 1.0f, pathFillType = PathFillType.NonZero) {
            // Starts at the inner corner (11.57, 12.97). Moving (-4.9, 4.9) reaches (6.67, 17.87),
            // then arcs and a quad round the lower-left tip and end at (5.27, 16.47).
            moveTo(11.57f, 12.97f)
            lineToRelative(-4.9f, 4.9f)
            arcToRelative(0.95f, 0.95f, 0.0f, false, true, -0.7f, 0.28f)
            arcToRelative(0.95f, 0.95f, 0.0f, false, true, -0.7f, -0.28f)
            arcToRelative(0.95f, 0.95f, 0.0f, false, true, -0.27f, -0.7f)
            quadToRelative(0.0f, -0.42f, 0.27f, -0.7f)
            lineToRelative(4.9f, -4.9f)
            // From the inner corner (10.17, 11.57), the upper-left arm runs to (5.27, 6.67) before
            // its tip is rounded.
            lineToRelative(-4.9f, -4.9f)
            arcTo(0.95f, 0.95f, 0.0f, false, true, 5.0f, 5.98f)
            quadToRelative(0.0f, -0.42f, 0.27f, -0.7f)
            arcTo(0.95f, 0.95f, 0.0f, false, true, 5.97f, 5.0f)
            quadToRelative(0.43f, 0.0f, 0.7f, 0.28f)
            lineToRelative(4.9f, 4.9f)
            // The upper-right arm leaves the inner corner (11.57, 10.18) and runs to (16.47,
            // 5.28).
            lineToRelative(4.9f, -4.9f)
            arcTo(0.95f, 0.95f, 0.0f, false, true, 17.18f, 5.0f)
            quadToRelative(0.43f, 0.0f, 0.7f, 0.28f)
            arcToRelative(0.95f, 0.95f, 0.0f, false, true, 0.28f, 0.7f)
            arcToRelative(0.95f, 0.95f, 0.0f, false, true, -0.28f, 0.7f)
            lineToRelative(-4.9f, 4.9f)
            lineToRelative(4.9f, 4.9f)
            arcToRelative(0.95f, 0.95f, 0.0f, false, true, 0.28f, 0.7f)
            arcToRelative(0.95f, 0.95f, 0.0f, false, true, -0.28f, 0.7f)
            arcToRelative(0.95f, 0.95f, 0.0f, false, true, -0.7f, 0.27f)
            arcToRelative(0.95f, 0.95f, 0.0f, false, true, -0.7f, -0.28f)
            // close() draws the inner edge of the lower-right arm, from about (16.48, 17.87) back
            // to the start point (11.57, 12.97).
            close()
        }.build()
        return _close!!
    }

/**
 * Cache for the getter, which stays null until the first read.
 */
private var _close: ImageVector? = null
