/*
 * Builds an open-folder vector icon on first read and caches it in a file-private variable for
 * later reads. One subpath traces both the back panel and the tilted front flap.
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

public val Icons.Folder: ImageVector
    get() {
        if (_folder != null) {
            return _folder!!
        }
        _folder = ImageVector.Builder(
                name = "Folder",
                defaultWidth = 24.0f.dp,
                defaultHeight = 24.0f.dp,
                viewportWidth = 24.0f,
                viewportHeight = 24.0f,
                autoMirror = false
            ).addPath(
                pathData = PathBuilder().apply {
                    // The outline runs left along y = 8, down the inner side at x = 4 and back up
                    // to the flap's top at y = 10. The strip between y = 8 and y = 10 opens past x
                    // = 22, so it lies outside the fill and shows as a gap.
                    moveTo(22.0f, 8.0f)
                    horizontalLineTo(7.85f)
                    quadTo(6.3f, 8.0f, 5.15f, 8.97f)
                    reflectiveQuadTo(4.0f, 11.46f)
                    verticalLineTo(18.0f)
                    // From (4, 18) this edge climbs 1.98 to the right and 6.58 up, to (5.98,
                    // 11.42). This is the flap's lower-left slope.
                    lineToRelative(1.98f, -6.58f)
                    quadToRelative(0.2f, -0.64f, 0.73f, -1.03f)
                    arcTo(2.0f, 2.0f, 0.0f, false, true, 7.9f, 10.0f)
                    horizontalLineToRelative(12.9f)
                    quadToRelative(1.02f, 0.0f, 1.61f, 0.81f)
                    quadToRelative(0.59f, 0.82f, 0.32f, 1.77f)
                    // From (22.73, 12.58) the flap's right side drops 1.8 to the left and 6 down,
                    // to (20.93, 18.58).
                    lineToRelative(-1.8f, 6.0f)
                    arcToRelative(1.95f, 1.95f, 0.0f, false, true, -0.74f, 1.03f)
                    arcTo(2.0f, 2.0f, 0.0f, false, true, 19.0f, 20.0f)
                    horizontalLineTo(4.0f)
                    quadToRelative(-0.82f, 0.0f, -1.41f, -0.59f)
                    arcTo(1.93f, 1.93f, 0.0f, false, true, 2.0f, 18.0f)
                    verticalLineTo(6.0f)
                    quadToRelative(0.0f, -0.82f, 0.59f, -1.41f)
                    arcTo(1.93f, 1.93f, 0.0f, false, true, 4.0f, 4.0f)
                    horizontalLineToRelative(5.17f)
                    arcToRelative(1.98f, 1.98f, 0.0f, false, true, 1.4f, 0.57f)
                    // The tab's slanted edge ends at (12, 6). The top edge then runs to (20, 6)
                    // and curves down to finish at (22, 8), the start point.
                    lineTo(12.0f, 6.0f)
                    horizontalLineToRelative(8.0f)
                    quadToRelative(0.82f, 0.0f, 1.41f, 0.59f)
                    quadTo(22.0f, 7.17f, 22.0f, 8.0f)
                }.nodes,
                pathFillType = PathFillType.EvenOdd,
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
        return _folder!!
    }

/**
 * Null until the getter first builds the vector; reused after that.
 */
private var _folder: ImageVector? = null
