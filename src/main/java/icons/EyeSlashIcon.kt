/*
 * Builds an eye-with-slash vector icon once and keeps it in a file-private variable for later
 * reads. Four subpaths make the shape: the upper-right part of the eye, the slash joined to the
 * lower-left part, and two pieces inside the iris. They are combined with EvenOdd, so where they
 * overlap, holes are cut.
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

public val Icons.EyeSlash: ImageVector
    get() {
        if (_eyeSlash != null) {
            return _eyeSlash!!
        }
        _eyeSlash = ImageVector.Builder(
                name = "EyeSlash",
                defaultWidth = 24.0f.dp,
                defaultHeight = 24.0f.dp,
                viewportWidth = 24.0f,
                viewportHeight = 24.0f,
                autoMirror = false
            ).addPath(
                pathData = PathBuilder().apply {
                    // Both diagonal edges of this first subpath, from (19.13, 16.27) to (15.93,
                    // 13.07) and later from (10.03, 7.17) to (7.48, 4.62), lie on y = x - 2.86.
                    // They run parallel to the slash's upper edge on y = x - 0.06, so the strip
                    // between the two lines stays empty.
                    moveTo(19.13f, 16.27f)
                    lineToRelative(-3.2f, -3.2f)
                    quadToRelative(0.2f, -0.42f, 0.3f, -0.86f)
                    reflectiveQuadToRelative(0.1f, -0.94f)
                    quadToRelative(0.0f, -1.87f, -1.32f, -3.18f)
                    quadToRelative(-1.31f, -1.32f, -3.18f, -1.32f)
                    arcToRelative(4.2f, 4.2f, 0.0f, false, false, -0.94f, 0.1f)
                    quadToRelative(-0.44f, 0.1f, -0.86f, 0.3f)
                    lineTo(7.48f, 4.62f)
                    arcToRelative(11.1f, 11.1f, 0.0f, false, true, 4.35f, -0.85f)
                    quadToRelative(3.57f, 0.0f, 6.42f, 1.9f)
                    reflectiveQuadToRelative(4.28f, 4.9f)
                    quadToRelative(0.07f, 0.13f, 0.1f, 0.32f)
                    quadToRelative(0.02f, 0.18f, 0.02f, 0.38f)
                    arcToRelative(2.0f, 2.0f, 0.0f, false, true, -0.12f, 0.7f)
                    arcToRelative(11.5f, 11.5f, 0.0f, false, true, -1.44f, 2.38f)
                    arcToRelative(10.5f, 10.5f, 0.0f, false, true, -1.96f, 1.93f)
                    // The move from this subpath's end at (19.13, 16.28) puts the start of the
                    // slash subpath at (18.93, 21.68).
                    moveToRelative(-0.2f, 5.4f)
                    lineToRelative(-3.5f, -3.46f)
                    quadToRelative(-0.88f, 0.28f, -1.77f, 0.42f)
                    quadToRelative(-0.88f, 0.13f, -1.83f, 0.13f)
                    quadToRelative(-3.58f, 0.0f, -6.43f, -1.88f)
                    reflectiveQuadToRelative(-4.27f, -4.92f)
                    arcToRelative(0.8f, 0.8f, 0.0f, false, true, -0.1f, -0.3f)
                    arcToRelative(3.0f, 3.0f, 0.0f, false, true, 0.0f, -0.77f)
                    arcToRelative(0.8f, 0.8f, 0.0f, false, true, 0.1f, -0.3f)
                    quadToRelative(0.52f, -1.13f, 1.25f, -2.08f)
                    arcToRelative(13.3f, 13.3f, 0.0f, false, true, 1.6f, -1.75f)
                    lineTo(1.9f, 4.67f)
                    arcTo(0.93f, 0.93f, 0.0f, false, true, 1.62f, 4.0f)
                    quadToRelative(0.0f, -0.42f, 0.3f, -0.72f)
                    arcTo(0.95f, 0.95f, 0.0f, false, true, 2.63f, 3.0f)
                    quadToRelative(0.43f, 0.0f, 0.7f, 0.27f)
                    // This 17-by-17 run from (3.33, 3.27) to (20.33, 20.27) is the slash's upper
                    // edge. The rounded end after it returns close to the subpath's start.
                    lineToRelative(17.0f, 17.0f)
                    quadToRelative(0.28f, 0.28f, 0.3f, 0.7f)
                    arcToRelative(0.93f, 0.93f, 0.0f, false, true, -0.3f, 0.7f)
                    arcToRelative(0.95f, 0.95f, 0.0f, false, true, -0.7f, 0.28f)
                    arcToRelative(0.95f, 0.95f, 0.0f, false, true, -0.7f, -0.28f)
                    // The move from (18.93, 21.67) starts the third subpath at (11.83, 15.77),
                    // which lies on the iris circle of radius 4.5 centred at (11.83, 11.27).
                    moveToRelative(-7.1f, -5.9f)
                    arcToRelative(5.0f, 5.0f, 0.0f, false, false, 0.52f, -0.02f)
                    quadToRelative(0.24f, -0.03f, 0.51f, -0.1f)
                    // This edge lies on y = x + 2.79 and cuts the piece off parallel to the slash.
                    // A point such as (9, 13) lies inside both this piece and the slash subpath,
                    // so EvenOdd leaves it unfilled.
                    lineToRelative(-5.4f, -5.4f)
                    quadToRelative(-0.07f, 0.27f, -0.1f, 0.51f)
                    reflectiveQuadToRelative(-0.03f, 0.51f)
                    quadToRelative(0.0f, 1.88f, 1.3f, 3.2f)
                    quadToRelative(1.32f, 1.3f, 3.2f, 1.3f)
                    // Moving from (11.83, 15.77) starts the last piece at (14.48, 11.62). A point
                    // such as (13, 10) lies in this piece and in no other subpath, so it is
                    // filled.
                    moveToRelative(2.65f, -4.15f)
                    lineToRelative(-3.0f, -3.0f)
                    quadToRelative(1.42f, -0.22f, 2.32f, 0.8f)
                    reflectiveQuadToRelative(0.68f, 2.2f)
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
        return _eyeSlash!!
    }

/**
 * Null until the first read, then holds the built vector for all later reads.
 */
private var _eyeSlash: ImageVector? = null
