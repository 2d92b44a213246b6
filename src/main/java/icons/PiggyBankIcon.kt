/*
 * Builds and caches the IconSet.PiggyBank image: on the first read, three filled black paths are
 * added to a 24-by-24 builder, and the built ImageVector is kept in a private variable that every
 * later read returns. The paths are painted in order into one image: a small oval near the top, a
 * large irregular shape, and a thin curved band. None of the paths calls close(); each is filled
 * as if a straight edge joined its last point to its first, so the order of the commands inside a
 * path decides where that implied edge falls.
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

@Suppress("UnusedReceiverParameter")
val IconSet.PiggyBank: ImageVector
    get() {
        if (_PiggyBank != null) return _PiggyBank!!
        
        _PiggyBank = ImageVector.Builder("PiggyBank", 24.dp, 24.dp, 24f, 24f, autoMirror = false).apply {
            path(fill = SolidColor(Color.Black), stroke = null, strokeLineWidth = 1.0f, strokeLineCap = StrokeCap.Butt, strokeLineJoin = StrokeJoin.Bevel, strokeLineMiter = 1.0f, pathFillType = PathFillType.NonZero) {
                moveTo(10.6f, 8.94f)
                // From (10.6, 8.94) this curve ends at (13.44, 5.97); its second control point,
                // (13.44, 7.61), is the one the next reflective curve mirrors.
                curveToRelative(1.57f, 0.0f, 2.84f, -1.33f, 2.84f, -2.97f)
                // The first control point is (13.44, 7.61) mirrored through (13.44, 5.97), which
                // is (13.44, 4.33), so the outline turns smoothly at its right edge and reaches
                // the top at (10.61, 3.0).
                reflectiveCurveTo(12.17f, 3.0f, 10.61f, 3.0f)
                curveTo(9.04f, 3.0f, 7.78f, 4.33f, 7.78f, 5.97f)
                // This ends at (10.61, 8.94), only 0.01 right of the start, so the edge the fill
                // adds to close the oval is almost zero length; the oval's listed points span x
                // 7.78 to 13.44 and y 3.0 to 8.94.
                curveToRelative(0.0f, 1.64f, 1.26f, 2.97f, 2.83f, 2.97f)
            }
            // This is one open subpath starting at (20.14, 11.06). Apart from the absolute
            // lineTo(9.7, 18.52) and arcTo ending at (8.22, 8.6), every command is relative, so
            // changing one relative segment shifts every later point up to the next absolute
            // command.
            path(fill = SolidColor(Color.Black), stroke = null, strokeLineWidth = 1.0f, strokeLineCap = StrokeCap.Butt, strokeLineJoin = StrokeJoin.Bevel, strokeLineMiter = 1.0f, pathFillType = PathFillType.NonZero) {
                moveTo(20.14f, 11.06f)
                horizontalLineToRelative(-0.37f)
                curveToRelative(-0.32f, -0.7f, -0.82f, -1.3f, -1.42f, -1.79f)
                curveToRelative(-0.06f, -0.26f, -0.1f, -0.5f, -0.03f, -0.6f)
                curveToRelative(0.22f, -0.35f, 0.25f, -0.78f, 0.1f, -1.21f)
                curveToRelative(-0.16f, -0.4f, -0.45f, -0.7f, -0.83f, -0.83f)
                curveToRelative(-0.22f, -0.06f, -0.47f, -0.13f, -0.72f, -0.13f)
                curveToRelative(-0.88f, 0.0f, -1.67f, 0.5f, -2.08f, 1.29f)
                curveToRelative(-0.37f, -0.07f, -0.75f, -0.1f, -1.16f, -0.13f)
                curveToRelative(-0.25f, 0.52f, -0.63f, 0.95f, -1.1f, 1.28f)
                horizontalLineToRelative(0.25f)
                curveToRelative(0.94f, 0.0f, 1.73f, 0.1f, 2.45f, 0.27f)
                horizontalLineToRelative(0.1f)
                curveToRelative(0.16f, 0.0f, 0.28f, -0.1f, 0.31f, -0.23f)
                lineToRelative(0.2f, -0.5f)
                curveToRelative(0.15f, -0.43f, 0.56f, -0.7f, 1.0f, -0.7f)
                curveToRelative(0.1f, 0.0f, 0.22f, 0.0f, 0.31f, 0.07f)
                curveToRelative(0.04f, 0.0f, 0.07f, 0.07f, 0.04f, 0.1f)
                curveToRelative(-0.32f, 0.56f, -0.22f, 1.26f, -0.07f, 1.75f)
                curveToRelative(0.07f, 0.2f, 0.2f, 0.4f, 0.35f, 0.53f)
                curveToRelative(0.66f, 0.53f, 1.1f, 1.16f, 1.32f, 1.92f)
                // In the arc calls, the fourth argument (false) picks the smaller of the two
                // possible arcs and the fifth picks the sweep direction. Here a radius of 0.24
                // over a chord of about 0.32 gives a bend of roughly 84 degrees.
                arcToRelative(0.24f, 0.24f, 0.0f, false, false, 0.25f, 0.2f)
                horizontalLineToRelative(1.0f)
                curveToRelative(0.3f, 0.0f, 0.54f, 0.26f, 0.54f, 0.56f)
                verticalLineToRelative(2.3f)
                curveToRelative(0.0f, 0.34f, -0.25f, 0.57f, -0.53f, 0.57f)
                horizontalLineToRelative(-1.57f)
                curveToRelative(-0.1f, 0.0f, -0.16f, 0.03f, -0.22f, 0.13f)
                arcToRelative(3.2f, 3.2f, 0.0f, false, true, -0.63f, 0.7f)
                curveToRelative(-0.1f, 0.06f, -0.13f, 0.2f, -0.1f, 0.32f)
                lineToRelative(0.28f, 0.7f)
                curveToRelative(0.22f, 0.6f, -0.03f, 1.25f, -0.6f, 1.48f)
                arcToRelative(0.9f, 0.9f, 0.0f, false, true, -0.4f, 0.1f)
                curveToRelative(-0.44f, 0.0f, -0.82f, -0.26f, -1.01f, -0.7f)
                lineToRelative(-0.22f, -0.55f)
                curveToRelative(-0.03f, -0.1f, -0.16f, -0.17f, -0.25f, -0.17f)
                horizontalLineToRelative(-0.06f)
                curveToRelative(-0.73f, 0.2f, -1.58f, 0.3f, -2.52f, 0.3f)
                // The previous curve's second control point sits 0.94 right of its end, so
                // reflecting it puts this curve's first control 0.94 to the left. This segment
                // therefore mirrors the previous one: together they move 5.04 left and return to
                // the same height with a smooth join.
                reflectiveCurveToRelative(-1.8f, -0.1f, -2.52f, -0.3f)
                horizontalLineToRelative(-0.06f)
                curveToRelative(-0.1f, 0.0f, -0.22f, 0.07f, -0.25f, 0.17f)
                lineTo(9.7f, 18.52f)
                curveToRelative(-0.16f, 0.43f, -0.57f, 0.7f, -1.01f, 0.7f)
                arcToRelative(0.9f, 0.9f, 0.0f, false, true, -0.41f, -0.1f)
                curveToRelative(-0.57f, -0.24f, -0.82f, -0.9f, -0.6f, -1.5f)
                lineToRelative(0.28f, -0.69f)
                curveToRelative(0.04f, -0.13f, 0.0f, -0.26f, -0.06f, -0.33f)
                curveToRelative(-0.9f, -0.82f, -1.35f, -1.9f, -1.35f, -3.1f)
                curveToRelative(0.0f, -1.75f, 0.94f, -3.3f, 3.02f, -4.06f)
                // If the radius is too small to span the distance from the current point to (8.22,
                // 8.6), the arc is scaled up until it fits instead of failing, so editing either
                // endpoint can silently change the curve's size.
                arcTo(3.24f, 3.24f, 0.0f, false, true, 8.22f, 8.6f)
                curveToRelative(-2.02f, 1.1f, -2.87f, 2.98f, -2.9f, 4.76f)
                curveToRelative(0.0f, 0.1f, -0.03f, 0.2f, -0.13f, 0.26f)
                curveToRelative(-0.53f, 0.4f, -1.26f, 0.4f, -1.73f, -0.1f)
                arcToRelative(0.9f, 0.9f, 0.0f, false, true, -0.22f, -0.6f)
                curveToRelative(0.0f, -0.22f, 0.1f, -0.45f, 0.25f, -0.62f)
                curveToRelative(0.1f, -0.1f, 0.22f, -0.16f, 0.32f, -0.16f)
                curveToRelative(0.35f, 0.0f, 0.63f, -0.33f, 0.6f, -0.7f)
                curveToRelative(0.0f, -0.36f, -0.32f, -0.66f, -0.66f, -0.62f)
                curveToRelative(-0.41f, 0.0f, -0.82f, 0.2f, -1.14f, 0.52f)
                curveToRelative(-0.82f, 0.86f, -0.82f, 2.28f, 0.0f, 3.14f)
                arcToRelative(2.51f, 2.51f, 0.0f, false, false, 1.83f, 0.8f)
                curveToRelative(0.28f, 0.0f, 0.57f, -0.04f, 0.82f, -0.14f)
                curveToRelative(0.15f, -0.06f, 0.34f, 0.03f, 0.4f, 0.2f)
                curveToRelative(0.23f, 0.63f, 0.54f, 1.22f, 0.98f, 1.72f)
                verticalLineToRelative(0.03f)
                curveToRelative(-0.5f, 1.25f, 0.06f, 2.7f, 1.26f, 3.2f)
                curveToRelative(0.28f, 0.13f, 0.6f, 0.2f, 0.88f, 0.2f)
                curveToRelative(0.88f, 0.0f, 1.67f, -0.5f, 2.08f, -1.29f)
                curveToRelative(0.63f, 0.1f, 1.29f, 0.17f, 1.98f, 0.17f)
                curveToRelative(0.7f, 0.0f, 1.39f, -0.07f, 2.02f, -0.17f)
                curveToRelative(0.4f, 0.8f, 1.2f, 1.29f, 2.07f, 1.29f)
                curveToRelative(0.32f, 0.0f, 0.63f, -0.07f, 0.92f, -0.2f)
                curveToRelative(1.2f, -0.53f, 1.76f, -1.95f, 1.25f, -3.2f)
                horizontalLineToRelative(1.1f)
                curveToRelative(1.01f, 0.0f, 1.8f, -0.86f, 1.8f, -1.88f)
                verticalLineToRelative(-2.28f)
                curveToRelative(-0.06f, -1.06f, -0.88f, -1.88f, -1.86f, -1.88f)
            }
            // Traced from (8.47, 10.83), the relative moves end at (8.46, 10.83), so the implied
            // closing edge is only 0.01 long; the listed points lie between x 8.25 and 14.73 and y
            // 9.8 and 12.05.
            path(fill = SolidColor(Color.Black), stroke = null, strokeLineWidth = 1.0f, strokeLineCap = StrokeCap.Butt, strokeLineJoin = StrokeJoin.Bevel, strokeLineMiter = 1.0f, pathFillType = PathFillType.NonZero) {
                moveTo(8.47f, 10.83f)
                arcToRelative(0.66f, 0.66f, 0.0f, false, false, -0.22f, 0.89f)
                curveToRelative(0.1f, 0.2f, 0.31f, 0.33f, 0.53f, 0.33f)
                curveToRelative(0.13f, 0.0f, 0.22f, 0.0f, 0.29f, -0.07f)
                // Radii of 6.3 and 6.4 are large next to chords of about 2.5, so these two arcs
                // are shallow bends of roughly 23 degrees, not round corners.
                arcToRelative(6.3f, 6.3f, 0.0f, false, true, 2.39f, -0.86f)
                arcToRelative(6.4f, 6.4f, 0.0f, false, true, 2.51f, 0.04f)
                arcToRelative(0.6f, 0.6f, 0.0f, false, false, 0.76f, -0.5f)
                curveToRelative(0.1f, -0.36f, -0.13f, -0.73f, -0.47f, -0.8f)
                curveToRelative(-0.95f, -0.22f, -1.99f, -0.22f, -3.0f, -0.06f)
                arcToRelative(8.0f, 8.0f, 0.0f, false, false, -2.8f, 1.03f)
            }
        }.build()
        
        // This is non-null because the assignment above always stores the built image before this
        // return.
        return _PiggyBank!!
    }

private var _PiggyBank: ImageVector? = null
