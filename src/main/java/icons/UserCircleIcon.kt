/*
 * Produces a 24 by 24 icon of a head and shoulders inside a ring, as an ImageVector built on first
 * read and cached. One black path with three subpaths relies on nonzero winding. The outer circle
 * and the head run one way and the region above the shoulders runs the other way. That region is
 * therefore cut out, while the head inside it stays filled.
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
private var _userCircle: ImageVector? = null

/**
 * The receiver is never read, so all IconSet values share _userCircle.
 */
val IconSet.UserCircle: ImageVector
    get() {
        if (_userCircle != null) {
            return _userCircle!!
        }
        _userCircle = ImageVector.Builder(
            name = "UserCircle",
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
                // Hole subpath: the shoulder curve from (5.85, 17.1) across (12, 15) to (18.15,
                // 17.1), then round a circle of radius 8 about (12, 12) back to the start. Its
                // shoelace area is about -246, against positive areas for the other two subpaths.
                // With no close(), filling closes it implicitly.
                moveTo(5.85f, 17.1f)
                quadToRelative(1.27f, -0.97f, 2.85f, -1.54f)
                arcTo(9.7f, 9.7f, 0.0f, false, true, 12.0f, 15.0f)
                quadToRelative(1.73f, 0.0f, 3.3f, 0.56f)
                reflectiveQuadToRelative(2.85f, 1.54f)
                arcToRelative(7.7f, 7.7f, 0.0f, false, false, 1.36f, -2.33f)
                arcTo(7.8f, 7.8f, 0.0f, false, false, 20.0f, 12.0f)
                quadToRelative(0.0f, -3.33f, -2.34f, -5.66f)
                quadTo(15.32f, 4.0f, 12.0f, 4.0f)
                reflectiveQuadTo(6.34f, 6.34f)
                reflectiveQuadTo(4.0f, 12.0f)
                quadToRelative(0.0f, 1.47f, 0.49f, 2.77f)
                quadToRelative(0.48f, 1.3f, 1.36f, 2.33f)
                // Head: a near circle of radius 3.5 about (12, 9.5) made of quadratics, where the
                // reflective ones keep the joins smooth. Inside both the outer circle and the
                // hole, its winding count is 1 - 1 + 1 = 1, so it is filled.
                moveTo(12.0f, 13.0f)
                quadToRelative(-1.47f, 0.0f, -2.49f, -1.01f)
                quadTo(8.5f, 10.97f, 8.5f, 9.5f)
                quadToRelative(0.0f, -1.47f, 1.01f, -2.49f)
                reflectiveQuadTo(12.0f, 6.0f)
                reflectiveQuadToRelative(2.49f, 1.01f)
                quadTo(15.5f, 8.03f, 15.5f, 9.5f)
                reflectiveQuadToRelative(-1.01f, 2.49f)
                quadTo(13.47f, 13.0f, 12.0f, 13.0f)
                // Relative to the head's end point (12, 13), this moves to (12, 22), the bottom of
                // the outer circle of radius 10.
                moveToRelative(0.0f, 9.0f)
                arcToRelative(9.7f, 9.7f, 0.0f, false, true, -3.9f, -0.79f)
                arcToRelative(10.1f, 10.1f, 0.0f, false, true, -3.17f, -2.14f)
                quadToRelative(-1.35f, -1.35f, -2.14f, -3.17f)
                arcTo(9.7f, 9.7f, 0.0f, false, true, 2.0f, 12.0f)
                quadToRelative(0.0f, -2.08f, 0.79f, -3.9f)
                arcToRelative(10.1f, 10.1f, 0.0f, false, true, 2.14f, -3.17f)
                quadTo(6.28f, 3.57f, 8.1f, 2.78f)
                arcTo(9.7f, 9.7f, 0.0f, false, true, 12.0f, 2.0f)
                quadToRelative(2.08f, 0.0f, 3.9f, 0.79f)
                arcToRelative(10.1f, 10.1f, 0.0f, false, true, 3.17f, 2.14f)
                quadToRelative(1.35f, 1.35f, 2.14f, 3.17f)
                arcTo(9.7f, 9.7f, 0.0f, false, true, 22.0f, 12.0f)
                arcToRelative(9.7f, 9.7f, 0.0f, false, true, -0.79f, 3.9f)
                arcToRelative(10.1f, 10.1f, 0.0f, false, true, -2.14f, 3.17f)
                quadToRelative(-1.35f, 1.35f, -3.17f, 2.14f)
                arcTo(9.7f, 9.7f, 0.0f, false, true, 12.0f, 22.0f)
            }
        }.build()
        return _userCircle!!
    }
