/*
 * Builds a 24 by 24 Compose ImageVector on the first read of the getter, caches it in the
 * file-private icon field and returns the cached instance afterwards. The builder fills two black
 * paths. The first is a single thin rounded bar with non-zero fill. The second is the same
 * even-odd body used for the month glyph: an outer outline with a notched top, an inner
 * rectangular hole and two rounded tabs. The bar lies inside that hole, so the result reads as a
 * frame holding one strip.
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

/**
 * A vector icon for a week calendar
 */
val Icons.CalendarWeek: ImageVector
    get() {
        // Once built, the cached vector is returned; the !! is needed because a mutable top-level
        // var cannot be smart-cast after the null check.
        if (icon != null) {
            return icon!!
        }

        // The 24.dp size over a 24f viewport gives one dp per path unit at the default size.
        icon = ImageVector.Builder("CalendarWeek", 24.dp, 24.dp, 24f, 24f).apply {
            // This path is drawn first, but the order does not matter here: the bar lies inside
            // the hole of the body path, so the two fills never overlap. Stroke is null, so only
            // the fill paints.
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f,
                strokeLineWidth = 1f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Bevel,
                strokeLineMiter = 1f,
                pathFillType = PathFillType.NonZero
            ) {
                // The bar runs from (4.73, 10.18) to (19.27, 12.91), which is 14.54 wide and about
                // 2.73 tall, with 0.08-radius corners. It sits 1.22 below the top of the hole at y
                // 8.96 and leaves the rest of the hole, down to y 20.26, unfilled.
                moveTo(4.73f, 10.26f)
                arcToRelative(0.08f, 0.08f, 0f, false, true, 0.08f, -0.08f)
                horizontalLineToRelative(14.38f)
                arcToRelative(0.08f, 0.08f, 0f, false, true, 0.08f, 0.08f)
                verticalLineToRelative(2.57f)
                arcToRelative(0.08f, 0.08f, 0f, false, true, -0.08f, 0.08f)
                horizontalLineTo(4.81f)
                arcToRelative(0.08f, 0.08f, 0f, false, true, -0.08f, -0.08f)
                close()
            }

            // EvenOdd fill turns the inner rectangle traced below into a hole inside the outer
            // outline. Without it, non-zero winding could fill the whole body solid and hide the
            // bar.
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f,
                strokeLineWidth = 1f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Bevel,
                strokeLineMiter = 1f,
                pathFillType = PathFillType.EvenOdd
            ) {
                moveTo(20.18f, 22f)
                horizontalLineTo(3.82f)
                arcToRelative(1.86f, 1.86f, 0f, false, true, -1.29f, -0.51f)
                arcTo(1.7f, 1.7f, 0f, false, true, 2f, 20.26f)
                verticalLineTo(5.48f)
                curveToRelative(0f, -0.46f, 0.2f, -0.9f, 0.53f, -1.23f)
                arcToRelative(1.86f, 1.86f, 0f, false, true, 1.29f, -0.51f)
                // From (3.82, 3.74) the top edge reaches x 5.18, then dips to about y 6.35 and
                // returns to y 4.17 at x 9.27. This notch clears the left tab, whose bottom is at
                // y 5.48.
                horizontalLineToRelative(1.36f)
                curveToRelative(0.12f, 0f, 0.24f, 0.05f, 0.32f, 0.13f)
                arcToRelative(0.43f, 0.43f, 0f, false, true, 0.14f, 0.3f)
                verticalLineToRelative(0.36f)
                curveTo(5.63f, 4.98f, 5.79f, 5.4f, 6.09f, 5.73f)
                curveTo(6.4f, 6.08f, 6.82f, 6.3f, 7.28f, 6.35f)
                curveToRelative(0.25f, 0.02f, 0.5f, 0f, 0.74f, -0.08f)
                reflectiveCurveTo(8.5f, 6.06f, 8.67f, 5.9f)
                curveToRelative(0.2f, -0.17f, 0.34f, -0.36f, 0.45f, -0.59f)
                curveToRelative(0.1f, -0.22f, 0.15f, -0.46f, 0.15f, -0.7f)
                verticalLineTo(4.17f)
                curveToRelative(0f, -0.11f, 0.05f, -0.22f, 0.14f, -0.3f)
                arcToRelative(0.47f, 0.47f, 0f, false, true, 0.32f, -0.13f)
                // The flat stretch at y 3.74 spans x 9.73 to 14.27. The notch that follows mirrors
                // the first one, below the right tab.
                horizontalLineToRelative(4.54f)
                curveToRelative(0.12f, 0f, 0.24f, 0.05f, 0.32f, 0.13f)
                arcToRelative(0.43f, 0.43f, 0f, false, true, 0.14f, 0.3f)
                verticalLineToRelative(0.36f)
                curveToRelative(-0.01f, 0.45f, 0.15f, 0.87f, 0.45f, 1.2f)
                reflectiveCurveToRelative(0.73f, 0.56f, 1.19f, 0.61f)
                curveToRelative(0.25f, 0.02f, 0.5f, 0f, 0.75f, -0.08f)
                curveToRelative(0.24f, -0.07f, 0.46f, -0.2f, 0.65f, -0.36f)
                curveToRelative(0.18f, -0.17f, 0.33f, -0.36f, 0.44f, -0.59f)
                curveToRelative(0.1f, -0.22f, 0.15f, -0.46f, 0.15f, -0.7f)
                verticalLineTo(4.17f)
                curveToRelative(0f, -0.11f, 0.05f, -0.22f, 0.14f, -0.3f)
                arcToRelative(0.47f, 0.47f, 0f, false, true, 0.32f, -0.13f)
                horizontalLineToRelative(1.36f)
                curveToRelative(0.48f, 0f, 0.95f, 0.18f, 1.29f, 0.51f)
                curveTo(21.8f, 4.58f, 22f, 5.02f, 22f, 5.48f)
                verticalLineToRelative(14.78f)
                curveToRelative(0f, 0.23f, -0.05f, 0.45f, -0.14f, 0.67f)
                arcToRelative(1.7f, 1.7f, 0f, false, true, -0.4f, 0.56f)
                curveToRelative(-0.16f, 0.16f, -0.36f, 0.29f, -0.58f, 0.38f)
                arcToRelative(1.9f, 1.9f, 0f, false, true, -0.7f, 0.13f)
                // The hole runs from (20.18, 9.39) across y 8.96 to x 3.82, down to y 20.26 and
                // back, then close(). Because it sits wholly inside the outline, even-odd leaves
                // it unpainted.
                moveToRelative(0f, -12.61f)
                arcToRelative(0.43f, 0.43f, 0f, false, false, -0.13f, -0.3f)
                arcToRelative(0.47f, 0.47f, 0f, false, false, -0.32f, -0.13f)
                horizontalLineTo(4.27f)
                arcToRelative(0.47f, 0.47f, 0f, false, false, -0.32f, 0.12f)
                arcToRelative(0.43f, 0.43f, 0f, false, false, -0.13f, 0.31f)
                verticalLineToRelative(10.44f)
                curveToRelative(0f, 0.11f, 0.05f, 0.22f, 0.13f, 0.3f)
                reflectiveCurveToRelative(0.2f, 0.13f, 0.32f, 0.13f)
                horizontalLineToRelative(15.46f)
                curveToRelative(0.12f, 0f, 0.23f, -0.05f, 0.32f, -0.13f)
                arcToRelative(0.43f, 0.43f, 0f, false, false, 0.13f, -0.3f)
                close()
                // After close() the pen is at (20.18, 9.39), so this move reaches (16.54, 5.48).
                // The right tab is a rounded pill spanning x 15.64 to 17.45 and y 2 to 5.48.
                moveToRelative(-3.64f, -3.91f)
                arcToRelative(0.93f, 0.93f, 0f, false, true, -0.64f, -0.26f)
                arcToRelative(0.85f, 0.85f, 0f, false, true, -0.26f, -0.61f)
                verticalLineTo(2.87f)
                arcToRelative(0.85f, 0.85f, 0f, false, true, 0.26f, -0.62f)
                arcTo(0.93f, 0.93f, 0f, false, true, 16.54f, 2f)
                arcToRelative(0.93f, 0.93f, 0f, false, true, 0.65f, 0.25f)
                arcToRelative(0.85f, 0.85f, 0f, false, true, 0.26f, 0.62f)
                verticalLineTo(4.6f)
                arcToRelative(0.85f, 0.85f, 0f, false, true, -0.26f, 0.61f)
                arcToRelative(0.93f, 0.93f, 0f, false, true, -0.64f, 0.26f)
                // Shifting 9.1 left gives (7.44, 5.48). The left tab is the same pill over x 6.54
                // to 8.36.
                moveToRelative(-9.1f, 0f)
                arcToRelative(0.93f, 0.93f, 0f, false, true, -0.64f, -0.26f)
                arcToRelative(0.85f, 0.85f, 0f, false, true, -0.26f, -0.61f)
                verticalLineTo(2.87f)
                arcTo(0.85f, 0.85f, 0f, false, true, 6.8f, 2.25f)
                arcTo(0.93f, 0.93f, 0f, false, true, 7.45f, 2f)
                arcTo(0.93f, 0.93f, 0f, false, true, 8.1f, 2.26f)
                arcToRelative(0.85f, 0.85f, 0f, false, true, 0.26f, 0.61f)
                verticalLineToRelative(1.74f)
                arcTo(0.84f, 0.84f, 0f, false, true, 8.1f, 5.22f)
                arcToRelative(0.94f, 0.94f, 0f, false, true, -0.65f, 0.26f)
            }
        }.build()

        return icon!!
    }

/**
 * This is the cache used only by this getter. Being private to the file, it is separate from the
 * icon fields declared in the other icon files.
 */
private var icon: ImageVector? = null
