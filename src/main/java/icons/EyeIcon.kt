/*
 * Builds an eye vector icon on first read, caches it in a file-private variable and returns that
 * cached ImageVector afterwards. Three subpaths, an iris circle, a smaller inner circle and the
 * eye outline, are filled with EvenOdd, so the areas where they overlap alternate between filled
 * and empty.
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

public val Icons.Eye: ImageVector
    get() {
        // After the first build the cached vector is returned here, so the PathBuilder below runs
        // only on the first read.
        if (_eye != null) {
            return _eye!!
        }
        _eye = ImageVector.Builder(
                name = "Eye",
                defaultWidth = 24.0f.dp,
                defaultHeight = 24.0f.dp,
                viewportWidth = 24.0f,
                viewportHeight = 24.0f,
                autoMirror = false
            ).addPath(
                pathData = PathBuilder().apply {
                    // The iris starts at its bottom (11.82, 16) and reaches (16.32, 11.5) after
                    // two quads. That makes a circle of radius about 4.5 centred near (11.82,
                    // 11.5).
                    moveTo(11.82f, 16.0f)
                    quadToRelative(1.88f, 0.0f, 3.2f, -1.31f)
                    quadToRelative(1.3f, -1.31f, 1.3f, -3.19f)
                    reflectiveQuadToRelative(-1.3f, -3.19f)
                    quadTo(13.7f, 7.0f, 11.81f, 7.0f)
                    quadTo(9.95f, 7.0f, 8.64f, 8.31f)
                    quadTo(7.32f, 9.62f, 7.32f, 11.5f)
                    reflectiveQuadToRelative(1.32f, 3.19f)
                    quadTo(9.95f, 16.0f, 11.83f, 16.0f)
                    // Moving 1.8 up from (11.83, 16) starts the inner circle at (11.83, 14.2).
                    // This circle spans x from 9.13 to 14.53.
                    moveToRelative(0.0f, -1.8f)
                    quadToRelative(-1.13f, 0.0f, -1.92f, -0.79f)
                    arcToRelative(2.6f, 2.6f, 0.0f, false, true, -0.78f, -1.91f)
                    quadToRelative(0.0f, -1.13f, 0.78f, -1.91f)
                    arcToRelative(2.6f, 2.6f, 0.0f, false, true, 1.92f, -0.79f)
                    quadToRelative(1.12f, 0.0f, 1.9f, 0.79f)
                    quadToRelative(0.8f, 0.78f, 0.8f, 1.91f)
                    reflectiveQuadToRelative(-0.8f, 1.91f)
                    arcToRelative(2.6f, 2.6f, 0.0f, false, true, -1.9f, 0.79f)
                    // From (11.83, 14.2) this move lands on (11.83, 19), the bottom of the eye
                    // outline, which reaches up to y = 4.
                    moveToRelative(0.0f, 4.8f)
                    // With EvenOdd a point is filled when an odd number of subpaths cover it. The
                    // centre (11.83, 11.5) lies in all three and is filled, (15.5, 11.5) lies in
                    // the iris and the outline only and stays empty, and (19, 11.5) lies in the
                    // outline alone and is filled.
                    quadToRelative(-3.48f, 0.0f, -6.35f, -1.84f)
                    quadToRelative(-2.88f, -1.84f, -4.36f, -4.96f)
                    arcToRelative(0.8f, 0.8f, 0.0f, false, true, -0.1f, -0.31f)
                    arcToRelative(3.0f, 3.0f, 0.0f, false, true, 0.0f, -0.78f)
                    arcToRelative(0.8f, 0.8f, 0.0f, false, true, 0.1f, -0.31f)
                    quadTo(2.6f, 7.67f, 5.47f, 5.84f)
                    quadTo(8.36f, 4.0f, 11.82f, 4.0f)
                    reflectiveQuadToRelative(6.35f, 1.84f)
                    reflectiveQuadToRelative(4.35f, 4.96f)
                    quadToRelative(0.08f, 0.13f, 0.1f, 0.31f)
                    arcToRelative(3.0f, 3.0f, 0.0f, false, true, 0.0f, 0.78f)
                    arcToRelative(0.8f, 0.8f, 0.0f, false, true, -0.1f, 0.31f)
                    quadToRelative(-1.47f, 3.13f, -4.35f, 4.96f)
                    quadTo(15.3f, 19.0f, 11.82f, 19.0f)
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
        return _eye!!
    }

/**
 * Null until the getter first runs; it is never reset after that in this file.
 */
private var _eye: ImageVector? = null
