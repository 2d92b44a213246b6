/*
 * Builds a 24 by 24 vector image from two black-filled paths the first time it is read, then hands
 * back the same cached instance on every later read. The getter checks a file-private nullable
 * field, runs the builder only when that field is null, and stores the result there. Each path is
 * a chain of subpaths, and each subpath starts at a moveTo or moveToRelative. Relative commands
 * add their offsets to the current pen position, so every later point depends on all earlier ones
 * in the same path. Editing one segment shifts everything drawn after it.
 */
package icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType.Companion.NonZero
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap.Companion.Butt
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * The getter runs on every property access, so the cached value is what keeps repeated reads from
 * rebuilding the whole path tree.
 */
public val IconSet.together: ImageVector
    get() {
        if (_together != null) {
            // The double-bang is needed because Kotlin does not smart-cast a mutable top-level var
            // after a null check.
            return _together!!
        }
        // The viewport matches the default size, so one path unit equals one dp at default size.
        // autoMirror false keeps the image unflipped in right-to-left layouts.
        _together = ImageVector.Builder(
            name = "Together", defaultWidth = 24.0.dp, defaultHeight =
            24.0.dp, viewportWidth = 24.0f, viewportHeight = 24.0f, autoMirror = false
        ).apply {
            // Because stroke is null, no outline is painted, and the line width, cap, join and
            // miter settings do not change what is drawn. The NonZero fill rule fills any region
            // with a nonzero winding count, and it treats each open subpath as closed by a
            // straight edge back to its start.
            path(
                fill = SolidColor(Color.Black), stroke = null, strokeLineWidth =
                1.0f, strokeLineCap = Butt, strokeLineJoin = StrokeJoin.Miter, strokeLineMiter = 1.0f,
                pathFillType = NonZero
            ) {
                moveTo(21.26f, 10.29f)
                // Starting at (21.26, 10.29), this step lands at (18.41, 10.81).
                lineToRelative(-2.85f, 0.52f)
                // The arcToRelative arguments are both radii, rotation, large-arc flag, sweep
                // flag, then the end offset. Here a 0.33-radius arc ends at (18.16, 11.03).
                arcToRelative(
                    0.33f,
                    0.33f,
                    0.0f,
                    false,
                    false,
                    -0.25f,
                    0.22f
                )
                // The chord is 3.6 straight down, which is far less than the 11.6 diameter, so
                // this is a shallow arc. It ends at (18.16, 14.63).
                arcToRelative(
                    5.8f,
                    5.8f,
                    0.0f,
                    false,
                    false,
                    0.0f,
                    3.6f
                )
                // This step reaches (19.48, 18.9). The next three small arcs pass (19.06, 19.76)
                // and (19.86 - 1.0, 19.8), which is (18.86, 19.8), and end at (18.29, 19.42).
                lineToRelative(1.32f, 4.27f)
                arcToRelative(
                    0.68f,
                    0.68f,
                    0.0f,
                    false,
                    true,
                    -0.42f,
                    0.86f
                )
                arcToRelative(
                    0.7f,
                    0.7f,
                    0.0f,
                    false,
                    true,
                    -0.2f,
                    0.04f
                )
                arcToRelative(
                    0.63f,
                    0.63f,
                    0.0f,
                    false,
                    true,
                    -0.57f,
                    -0.38f
                )
                // This step reaches (16.29, 15.22). A tiny 0.08-wide arc then turns the path at
                // (16.21, 15.22) before it heads back down to (14.2, 19.42).
                lineToRelative(-2.0f, -4.2f)
                arcToRelative(
                    0.04f,
                    0.04f,
                    0.0f,
                    false,
                    false,
                    -0.08f,
                    0.0f
                )
                lineToRelative(-2.01f, 4.2f)
                arcToRelative(
                    0.66f,
                    0.66f,
                    0.0f,
                    false,
                    true,
                    -0.59f,
                    0.38f
                )
                arcToRelative(
                    0.66f,
                    0.66f,
                    0.0f,
                    false,
                    true,
                    -0.63f,
                    -0.7f
                )
                arcToRelative(
                    0.7f,
                    0.7f,
                    0.0f,
                    false,
                    true,
                    0.03f,
                    -0.2f
                )
                // This step climbs from (13.01, 18.9) to (14.33, 14.63). The next 5.8-radius arc,
                // with its chord negated, returns up to (14.33, 11.03), mirroring the earlier
                // descent.
                lineToRelative(1.32f, -4.27f)
                arcToRelative(
                    5.8f,
                    5.8f,
                    0.0f,
                    false,
                    false,
                    0.0f,
                    -3.6f
                )
                arcToRelative(
                    0.33f,
                    0.33f,
                    0.0f,
                    false,
                    false,
                    -0.25f,
                    -0.22f
                )
                // This is an absolute coordinate placed among relative steps. Moving it changes
                // only this vertex, plus every later relative point that builds on it.
                lineTo(12.0f, 10.47f)
                lineToRelative(-2.08f, 0.34f)
                arcToRelative(
                    0.33f,
                    0.33f,
                    0.0f,
                    false,
                    false,
                    -0.25f,
                    0.22f
                )
                arcToRelative(
                    5.8f,
                    5.8f,
                    0.0f,
                    false,
                    false,
                    0.0f,
                    3.6f
                )
                // The absolute (11.0, 18.9) is within 0.01 of what a relative (1.32, 4.27) from
                // (9.67, 14.63) would give, which keeps this leg in step with the right-hand legs.
                lineTo(11.0f, 18.9f)
                arcToRelative(
                    0.68f,
                    0.68f,
                    0.0f,
                    false,
                    true,
                    -0.42f,
                    0.86f
                )
                arcToRelative(
                    0.7f,
                    0.7f,
                    0.0f,
                    false,
                    true,
                    -0.2f,
                    0.04f
                )
                arcToRelative(
                    0.63f,
                    0.63f,
                    0.0f,
                    false,
                    true,
                    -0.57f,
                    -0.38f
                )
                lineToRelative(-2.0f, -4.2f)
                // This curve and the next tiny arc replace the single small arc used on the other
                // leg. They pass (7.75, 15.21) and end at (7.73, 15.23).
                curveToRelative(0.0f, -0.01f, -0.04f, -0.02f, -0.06f, -0.01f)
                arcToRelative(
                    0.04f,
                    0.04f,
                    0.0f,
                    false,
                    false,
                    -0.02f,
                    0.02f
                )
                // This absolute point sets the foot of the left leg. The following arcs pass
                // (5.11, 19.8) and (4.48, 19.1), then return to (4.51, 18.9).
                lineTo(5.7f, 19.42f)
                arcToRelative(
                    0.66f,
                    0.66f,
                    0.0f,
                    false,
                    true,
                    -0.59f,
                    0.38f
                )
                arcToRelative(
                    0.66f,
                    0.66f,
                    0.0f,
                    false,
                    true,
                    -0.63f,
                    -0.7f
                )
                arcToRelative(
                    0.7f,
                    0.7f,
                    0.0f,
                    false,
                    true,
                    0.03f,
                    -0.2f
                )
                lineToRelative(1.32f, -4.27f)
                arcToRelative(
                    5.8f,
                    5.8f,
                    0.0f,
                    false,
                    false,
                    0.0f,
                    -3.6f
                )
                arcToRelative(
                    0.33f,
                    0.33f,
                    0.0f,
                    false,
                    false,
                    -0.25f,
                    -0.22f
                )
                // This step ends at (2.63, 10.26). The two 0.54-radius arcs then round the left
                // end through (2.2, 9.63) to (2.73, 9.18).
                lineToRelative(-2.95f, -0.55f)
                arcTo(
                    0.54f,
                    0.54f,
                    0.0f,
                    false,
                    true,
                    2.2f,
                    9.63f,
                )
                arcToRelative(
                    0.54f,
                    0.54f,
                    0.0f,
                    false,
                    true,
                    0.53f,
                    -0.45f
                )
                // This span runs across to (21.25, 9.18). The two curves round the right end back
                // to (21.25, 10.29), which is 0.01 from the starting point, so the implicit
                // closing edge is almost zero length.
                horizontalLineToRelative(18.52f)
                curveToRelative(0.3f, 0.0f, 0.54f, 0.25f, 0.54f, 0.54f)
                curveToRelative(0.0f, 0.27f, -0.28f, 0.52f, -0.54f, 0.57f)
                // This starts a new subpath. Four curves trace a loop through (17.88, 6.86),
                // (16.25, 8.52) and (14.61, 6.86), then back to about (16.25, 5.2).
                moveTo(16.24f, 5.2f)
                curveToRelative(0.9f, 0.0f, 1.64f, 0.74f, 1.64f, 1.66f)
                // Each reflective curve mirrors the previous curve's second control point about
                // the current point to get its first control point, so the curve before it must
                // stay a cubic for the shape to hold.
                reflectiveCurveToRelative(-0.73f, 1.66f, -1.63f, 1.66f)
                reflectiveCurveToRelative(-1.64f, -0.74f, -1.64f, -1.66f)
                reflectiveCurveToRelative(0.73f, -1.66f, 1.64f, -1.66f)
                // This offset is taken from the end of the previous loop, (16.25, 5.2), giving
                // (7.75, 5.2). The copy written below in absolute form is therefore 8.5 units to
                // the left.
                moveToRelative(-8.5f, 0.0f)
                curveToRelative(0.9f, 0.0f, 1.64f, 0.74f, 1.64f, 1.66f)
                reflectiveCurveTo(8.66f, 8.52f, 7.75f, 8.52f)
                reflectiveCurveTo(6.13f, 7.78f, 6.13f, 6.86f)
                reflectiveCurveTo(6.85f, 5.2f, 7.75f, 5.2f)
            }
            // This path is added after the first, so it is painted over it in the same colour. The
            // two paths are filled independently, so their windings never cancel each other.
            path(
                fill = SolidColor(Color.Black), stroke = null, strokeLineWidth =
                    1.0f, strokeLineCap = Butt, strokeLineJoin = StrokeJoin.Miter, strokeLineMiter =
                    1.0f, pathFillType = NonZero
            ) {
                // This loop spans x 5.92 to 9.6 and y 5.0 to 8.72, which encloses the 6.13 to 9.38
                // loop of the first path around nearly the same centre.
                moveTo(7.75f, 5.0f)
                curveTo(8.78f, 5.0f, 9.6f, 5.84f, 9.6f, 6.86f)
                reflectiveCurveTo(8.77f, 8.72f, 7.76f, 8.72f)
                reflectiveCurveTo(5.92f, 7.88f, 5.92f, 6.86f)
                reflectiveCurveTo(6.74f, 5.0f, 7.75f, 5.0f)
                // Starting from the loop's end at (7.75, 5.0), this move lands at (16.25, 5.0).
                // The four curves that follow pass (18.08, 6.86), (16.25, 8.72) and (14.41, 6.86).
                moveToRelative(8.5f, 0.0f)
                curveToRelative(1.01f, 0.0f, 1.83f, 0.84f, 1.83f, 1.86f)
                reflectiveCurveToRelative(-0.82f, 1.86f, -1.83f, 1.86f)
                reflectiveCurveToRelative(-1.84f, -0.84f, -1.84f, -1.86f)
                reflectiveCurveTo(15.23f, 5.0f, 16.25f, 5.0f)
                // This subpath is open and ends at (5.61, 10.61) after passing (2.4, 9.66) and
                // (2.67, 10.06). The fill closes it with a straight edge back to (2.74, 9.39).
                moveTo(2.74f, 9.39f)
                arcTo(
                    0.33f,
                    0.33f,
                    0.0f,
                    false,
                    false,
                    2.4f,
                    9.66f,
                )
                arcToRelative(
                    0.34f,
                    0.34f,
                    0.0f,
                    false,
                    false,
                    0.27f,
                    0.4f,
                )
                lineToRelative(2.94f, 0.55f)
                // Because this is an absolute move, the subpath does not depend on where the
                // previous open subpath ended.
                moveTo(2.6f, 10.46f)
                lineTo(5.55f, 11.0f)
                curveToRelative(0.04f, 0.0f, 0.08f, 0.04f, 0.1f, 0.08f)

                // The sweep flag is true here, while it is false in the first path's matching
                // arcs. With the 5.6 radius, the arc drops 3.48 from (5.65, 11.08) to (5.65,
                // 14.56).
                arcToRelative(
                    5.6f,
                    5.6f,
                    0.0f,
                    false,
                    true,
                    0.0f,
                    3.48f
                )

                lineTo(5.62f, 14.6f)
                lineToRelative(-1.3f, 4.24f)
                // This absolute arc ends at (5.13, 20.0), after which a relative arc rises to
                // (5.89, 19.5). The next two lines form a 1.86-wide V that dips to (7.75, 15.62)
                // and comes back up to (9.61, 19.51).
                arcTo(
                    0.88f,
                    0.88f,
                    0.0f,
                    false,
                    false,
                    5.13f,
                    20.0f
                )
                arcToRelative(
                    0.86f,
                    0.86f,
                    0.0f,
                    false,
                    false,
                    0.76f,
                    -0.5f
                )
                lineToRelative(1.86f, -3.88f)
                lineToRelative(1.86f, 3.89f)
                // This curve ends at (10.38, 20.0). The arc that follows uses dy -1.16 to climb
                // back to (11.18, 18.84).
                curveTo(9.76f, 19.8f, 10.05f, 20.0f, 10.38f, 20.0f)
                arcToRelative(
                    0.88f,
                    0.88f,
                    0.0f,
                    false,
                    false,
                    0.8f,
                    -1.16f
                )
                lineToRelative(-1.31f, -4.26f)
                arcToRelative(
                    5.6f,
                    5.6f,
                    0.0f,
                    false,
                    true,
                    0.0f,
                    -3.49f
                )
                arcToRelative(
                    0.13f,
                    0.13f,
                    0.0f,
                    false,
                    true,
                    0.1f,
                    -0.08f
                )
                // These absolute points put a shallow peak at (12.0, 10.63) between the two
                // halves, and the right half then begins at (14.04, 11.0).
                lineTo(12.0f, 10.63f)
                lineTo(14.04f, 11.0f)
                curveToRelative(0.04f, 0.0f, 0.08f, 0.03f, 0.1f, 0.08f)
                // This cubic takes the place of the 5.6 arc used on the other legs. It ends at
                // (14.14, 14.57), and its control points bow the edge outward by up to 0.36.
                curveToRelative(0.36f, 1.13f, 0.1f, 3.24f, 0.0f, 3.49f)
                lineToRelative(-1.32f, 4.26f)
                // Unlike the matching arc at (11.18, 18.84), this offset has positive dy. The arc
                // goes down to (13.62, 19.99) before the rise to (14.39, 19.49).
                arcToRelative(
                    0.88f,
                    0.88f,
                    0.0f,
                    false,
                    false,
                    0.8f,
                    1.16f
                )
                arcToRelative(
                    0.86f,
                    0.86f,
                    0.0f,
                    false,
                    false,
                    0.77f,
                    -0.5f
                )
                lineToRelative(1.86f, -3.88f)
                lineToRelative(1.86f, 3.89f)
                curveToRelative(0.13f, 0.3f, 0.43f, 0.49f, 0.76f, 0.49f)
                arcToRelative(
                    0.88f,
                    0.88f,
                    0.0f,
                    false,
                    false,
                    0.8f,
                    -1.16f
                )
                lineToRelative(-1.31f, -4.26f)
                arcToRelative(
                    5.6f,
                    5.6f,
                    0.0f,
                    false,
                    true,
                    0.0f,
                    -3.49f
                )
                arcToRelative(
                    0.12f,
                    0.12f,
                    0.0f,
                    false,
                    true,
                    0.1f,
                    -0.08f
                )
                // This step ends the subpath open at (21.26, 10.45). The fill then closes it with
                // a long straight edge back to (2.6, 10.46).
                lineToRelative(2.8f, -0.55f)
                // From (21.26, 10.45), this move gives (18.38, 10.6). The two lines and two 0.34
                // arcs that follow end at (21.26, 9.37), again leaving the subpath open.
                moveToRelative(-2.88f, 0.15f)
                lineToRelative(2.49f, -0.47f)
                lineToRelative(0.45f, -0.08f)
                arcToRelative(
                    0.34f,
                    0.34f,
                    0.0f,
                    false,
                    false,
                    0.27f,
                    -0.34f
                )
                arcToRelative(
                    0.34f,
                    0.34f,
                    0.0f,
                    false,
                    false,
                    -0.33f,
                    -0.34f
                )
                // From (21.26, 9.37), this move also lands on (18.38, 10.6), so two subpaths share
                // the same start.
                moveToRelative(-2.88f, 1.23f)
                arcToRelative(
                    0.53f,
                    0.53f,
                    0.0f,
                    false,
                    false,
                    -0.41f,
                    0.35f
                )
                // The radius here is 6.0, larger than the 5.6 of the matching outer legs, so the
                // curve differs slightly. It ends at (17.97, 14.69).
                arcToRelative(
                    6.0f,
                    6.0f,
                    0.0f,
                    false,
                    false,
                    0.0f,
                    3.74f
                )
                lineToRelative(1.32f, 4.27f)
                arcToRelative(
                    0.48f,
                    0.48f,
                    0.0f,
                    false,
                    true,
                    -0.3f,
                    0.6f
                )
                arcToRelative(
                    0.5f,
                    0.5f,
                    0.0f,
                    false,
                    true,
                    -0.12f,
                    0.03f
                )
                arcToRelative(
                    0.44f,
                    0.44f,
                    0.0f,
                    false,
                    true,
                    -0.4f,
                    -0.26f
                )
                // This V runs from (18.47, 19.33) down to (16.47, 15.13). After a 0.45 arc it
                // rises to (14.02, 19.33), tracing inside the outer V drawn earlier.
                lineToRelative(-2.0f, -4.2f)
                arcToRelative(
                    0.24f,
                    0.24f,
                    0.0f,
                    false,
                    false,
                    -0.45f,
                    0.0f
                )
                lineToRelative(-2.0f, 4.2f)
                arcToRelative(
                    0.44f,
                    0.44f,
                    0.0f,
                    false,
                    true,
                    -0.4f,
                    0.25f
                )
                arcToRelative(
                    0.47f,
                    0.47f,
                    0.0f,
                    false,
                    true,
                    -0.44f,
                    -0.48f
                )
                arcToRelative(
                    0.5f,
                    0.5f,
                    0.0f,
                    false,
                    true,
                    0.02f,
                    -0.14f
                )
                lineToRelative(1.32f, -4.27f)
                arcToRelative(
                    6.0f,
                    6.0f,
                    0.0f,
                    false,
                    false,
                    0.0f,
                    -3.73f
                )
                arcToRelative(
                    0.53f,
                    0.53f,
                    0.0f,
                    false,
                    false,
                    -0.4f,
                    -0.36f
                )
                // From (14.12, 10.6), this move lands at (9.89, 10.6), which mirrors the right
                // inner contour for the left side.
                moveToRelative(-4.23f, 0.0f)
                arcToRelative(
                    0.53f,
                    0.53f,
                    0.0f,
                    false,
                    false,
                    -0.41f,
                    0.36f
                )
                arcToRelative(
                    6.0f,
                    6.0f,
                    0.0f,
                    false,
                    false,
                    0.0f,
                    3.73f
                )
                lineToRelative(1.31f, 4.26f)
                // These two steps move out 0.2 and back again, for a net offset of (0, 0.01). They
                // add a spur with almost no width at (10.99, 18.89).
                lineToRelative(0.2f, -0.06f)
                lineToRelative(-0.2f, 0.07f)
                arcToRelative(0.48f, 0.48f, 0.0f, false, true, -0.28f, 0.6f)
                arcToRelative(0.5f, 0.5f, 0.0f, false, true, -0.14f, 0.03f)
                arcToRelative(0.44f, 0.44f, 0.0f, false, true, -0.39f, -0.26f)
                lineToRelative(-2.0f, -4.2f)
                arcToRelative(0.24f, 0.24f, 0.0f, false, false, -0.45f, 0.0f)
                lineToRelative(-2.0f, 4.2f)
                arcToRelative(0.44f, 0.44f, 0.0f, false, true, -0.4f, 0.25f)
                arcToRelative(0.47f, 0.47f, 0.0f, false, true, -0.44f, -0.48f)
                arcToRelative(0.5f, 0.5f, 0.0f, false, true, 0.02f, -0.14f)
                lineToRelative(1.32f, -4.27f)
                arcToRelative(6.0f, 6.0f, 0.0f, false, false, 0.0f, -3.73f)
                // This last step ends at (5.83, 11.02), and the fill closes the contour back to
                // (9.89, 10.6).
                lineToRelative(-0.2f, 0.06f)
                // This is the same start as the earlier absolute move. The 0.74 arcs round through
                // (2.01, 9.59) and (2.74, 8.98), 0.2 larger than the first path's 0.54 ends.
                moveTo(2.6f, 10.46f)
                arcToRelative(0.74f, 0.74f, 0.0f, false, true, -0.59f, -0.87f)
                arcToRelative(0.74f, 0.74f, 0.0f, false, true, 0.73f, -0.61f)
                // This span runs to (21.26, 8.98). The two curves end at (21.26, 10.46), and the
                // implicit closing edge runs straight back along y 10.46.
                horizontalLineToRelative(18.52f)
                curveToRelative(0.41f, 0.0f, 0.74f, 0.33f, 0.74f, 0.75f)
                curveToRelative(0.01f, 0.56f, -0.74f, 0.73f, -0.74f, 0.73f)
            }
        }.build()
        // The builder result was stored just above, so at this point the field holds the value
        // that was just built.
        return _together!!
    }

/**
 * The field is null until the first read of the property. Because it is private to the file, only
 * the getter above ever assigns it.
 */
private var _together: ImageVector? = null
