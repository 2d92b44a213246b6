/*
 * Builds a heart vector icon on first read and caches it in a file-private variable; later reads
 * return the cached ImageVector.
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

public val Icons.Heart: ImageVector
    get() {
        if (_heart != null) {
            return _heart!!
        }
        _heart = ImageVector.Builder(
                name = "Heart",
                defaultWidth = 24.0f.dp,
                defaultHeight = 24.0f.dp,
                viewportWidth = 24.0f,
                viewportHeight = 24.0f,
                autoMirror = false
            ).addPath(
                pathData = PathBuilder().apply {
                    // The single subpath starts at the bottom tip (12, 20.68) and traces the left
                    // lobe, then the right lobe. The two lobes roughly mirror each other around x
                    // = 12, for example (7.5, 3) and (16.5, 3) at the lobe tops.
                    moveTo(12.0f, 20.68f)
                    quadToRelative(-0.35f, 0.0f, -0.71f, -0.13f)
                    arcToRelative(1.65f, 1.65f, 0.0f, false, true, -0.64f, -0.4f)
                    lineToRelative(-1.73f, -1.57f)
                    // A 68 radius over a chord of about 6.8 units bends this edge only slightly.
                    arcToRelative(68.0f, 68.0f, 0.0f, false, true, -4.78f, -4.82f)
                    quadTo(2.0f, 11.38f, 2.0f, 8.5f)
                    quadToRelative(0.0f, -2.35f, 1.57f, -3.92f)
                    reflectiveQuadTo(7.5f, 3.0f)
                    quadTo(8.82f, 3.0f, 10.0f, 3.56f)
                    // This reflected quad ends at (12, 5.1), the dip between the two lobes.
                    reflectiveQuadToRelative(2.0f, 1.54f)
                    arcToRelative(5.96f, 5.96f, 0.0f, false, true, 2.0f, -1.54f)
                    arcTo(5.7f, 5.7f, 0.0f, false, true, 16.5f, 3.0f)
                    quadToRelative(2.35f, 0.0f, 3.92f, 1.57f)
                    reflectiveQuadTo(22.0f, 8.5f)
                    quadToRelative(0.0f, 2.88f, -2.13f, 5.28f)
                    arcToRelative(60.0f, 60.0f, 0.0f, false, true, -4.82f, 4.82f)
                    lineToRelative(-1.7f, 1.55f)
                    arcToRelative(1.65f, 1.65f, 0.0f, false, true, -0.64f, 0.4f)
                    // The last quad ends at (12, 20.68), back at the start.
                    quadToRelative(-0.36f, 0.13f, -0.71f, 0.13f)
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
        return _heart!!
    }

/**
 * Null until the first read; after that it holds the built heart vector.
 */
private var _heart: ImageVector? = null
