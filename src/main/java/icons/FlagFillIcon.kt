/*
 * Builds a filled flag vector icon with a forked right end on first read, and caches it in a
 * file-private variable for later reads.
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

public val Icons.FlagFill: ImageVector
    get() {
        if (_flagFill != null) {
            return _flagFill!!
        }
        _flagFill = ImageVector.Builder(
                name = "FlagFill",
                defaultWidth = 24.0f.dp,
                defaultHeight = 24.0f.dp,
                viewportWidth = 24.0f,
                viewportHeight = 24.0f,
                autoMirror = false
            ).addPath(
                pathData = PathBuilder().apply {
                    // A single subpath covering x from 2 to about 21.9 and y from 6 to 18; its
                    // left corners are rounded.
                    moveTo(21.17f, 18.0f)
                    horizontalLineTo(3.25f)
                    curveToRelative(-0.33f, 0.0f, -0.65f, -0.13f, -0.88f, -0.35f)
                    // This arc ends at (2, 16.8) and rounds the lower-left corner with a 1.18
                    // radius.
                    arcTo(1.18f, 1.18f, 0.0f, false, true, 2.0f, 16.8f)
                    verticalLineTo(7.2f)
                    curveToRelative(0.0f, -0.32f, 0.13f, -0.62f, 0.37f, -0.85f)
                    curveTo(2.6f, 6.13f, 2.92f, 6.0f, 3.25f, 6.0f)
                    horizontalLineToRelative(17.92f)
                    arcToRelative(0.86f, 0.86f, 0.0f, false, true, 0.41f, 0.1f)
                    curveToRelative(0.13f, 0.08f, 0.24f, 0.18f, 0.3f, 0.3f)
                    arcToRelative(0.78f, 0.78f, 0.0f, false, true, 0.0f, 0.8f)
                    // From (21.88, 7.2) this edge runs 2.75 left and 4.6 down to (19.13, 11.8).
                    // The small arc to (19.13, 12.2) forms the notch tip, and the next line goes
                    // back out to (21.89, 16.8).
                    lineToRelative(-2.75f, 4.6f)
                    arcToRelative(0.39f, 0.39f, 0.0f, false, false, 0.0f, 0.4f)
                    lineToRelative(2.76f, 4.6f)
                    arcToRelative(0.78f, 0.78f, 0.0f, false, true, 0.0f, 0.8f)
                    arcToRelative(0.8f, 0.8f, 0.0f, false, true, -0.3f, 0.3f)
                    // The last arc ends at (21.17, 18.0), which is the start point.
                    arcToRelative(0.86f, 0.86f, 0.0f, false, true, -0.42f, 0.1f)
                }.nodes,
                pathFillType = PathFillType.NonZero,
                name = "",
                fill = SolidColor(Color.Black),
                stroke = null,
                strokeLineWidth = 1.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 1.0f,
                fillAlpha = 1.0f,
                strokeAlpha = 1.0f
            ).build()
        return _flagFill!!
    }

/**
 * Holds the built flag vector; it is null only before the first read.
 */
private var _flagFill: ImageVector? = null
