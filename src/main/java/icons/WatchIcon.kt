/*
 * Produces a 24 by 24 watch-shaped icon (a case with bands above and below, a round face and
 * hands) as an ImageVector built on first read and cached. One black path uses even-odd fill with
 * three subpaths: the case outline, a circle of radius 5 about (11.67, 12) and the hands. The
 * circle empties the face, while the hands lie inside all three subpaths, so they are filled.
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
private var _watch: ImageVector? = null

/**
 * The receiver is never read, so every IconSet value shares _watch.
 */
val IconSet.Watch: ImageVector
    get() {
        if (_watch != null) {
            return _watch!!
        }
        _watch = ImageVector.Builder(
            name = "Watch",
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
                pathFillType = PathFillType.EvenOdd
            ) {
                // Case: the bands are rounded rectangles from y 2 to 6.23 and from y 17.77 to 22,
                // between x 8.33 and 15. Arcs of radius 6.66 between them bulge the sides out to
                // about x 5 and x 18.3.
                moveTo(15.0f, 17.77f)
                verticalLineToRelative(2.98f)
                arcTo(1.25f, 1.25f, 0.0f, false, true, 13.75f, 22.0f)
                horizontalLineTo(9.58f)
                arcToRelative(1.25f, 1.25f, 0.0f, false, true, -1.25f, -1.25f)
                verticalLineToRelative(-2.98f)
                arcToRelative(6.66f, 6.66f, 0.0f, false, true, 0.0f, -11.54f)
                verticalLineTo(3.25f)
                arcTo(1.25f, 1.25f, 0.0f, false, true, 9.58f, 2.0f)
                horizontalLineToRelative(4.17f)
                arcTo(1.25f, 1.25f, 0.0f, false, true, 15.0f, 3.25f)
                verticalLineToRelative(2.98f)
                arcToRelative(6.66f, 6.66f, 0.0f, false, true, 0.0f, 11.54f)
                moveTo(11.67f, 7.0f)
                // Two half-circle arcs of radius 5 between (11.67, 7) and (11.67, 17) trace the
                // face circle, ending back at (11.67, 7).
                arcToRelative(5.0f, 5.0f, 0.0f, true, false, 0.0f, 10.0f)
                arcToRelative(5.0f, 5.0f, 0.0f, false, false, 0.0f, -10.0f)
                // Relative to (11.67, 7), this starts the hands at (13.97, 14.04). The outline
                // runs to the hub near (10.84, 12), up to a rounded tip near y 8.2, and back out
                // along the second arm.
                moveToRelative(2.3f, 7.04f)
                lineToRelative(-2.75f, -1.33f)
                arcToRelative(0.68f, 0.68f, 0.0f, false, true, -0.38f, -0.69f)
                verticalLineTo(12.0f)
                lineToRelative(0.42f, -3.8f)
                arcToRelative(0.42f, 0.42f, 0.0f, false, true, 0.84f, 0.0f)
                lineToRelative(0.38f, 3.4f)
                lineToRelative(1.96f, 1.74f)
                arcToRelative(0.42f, 0.42f, 0.0f, false, true, -0.47f, 0.7f)
            }
        }.build()
        return _watch!!
    }
