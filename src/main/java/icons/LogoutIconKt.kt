/*
 * Lazily builds a 24-by-24 vector icon from two filled outlines and hands back the same
 * ImageVector on every later read of Logout. The getter checks the file-private cachedIcon, and
 * only when it is null runs ImageVector.Builder with one even-odd path and stores the result.
 * Callers need no setup or call order.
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

val Icons.Logout: ImageVector
    get() {
        if (cachedIcon != null) return cachedIcon!!
        // Viewport and default size are both 24, so one path unit maps to one dp when the icon is
        // drawn at its default size.
        cachedIcon = ImageVector.Builder(
            name = "Logout",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f
        ).apply {
            // No stroke brush is passed, so only the fill paints, and the stroke width, cap, join
            // and miter values have no visible effect.
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 1f,
                strokeLineWidth = 1f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Bevel,
                strokeLineMiter = 1f,
                pathFillType = PathFillType.EvenOdd
            ) {
                // First outline: from (2.91, 4.47) the line and three small arcs add 6.2 + 0.62 +
                // 0.2 + 0.07 = 7.09 in x, landing on x = 10.0, the same x that
                // horizontalLineTo(10f) returns to further down.
                moveTo(2.91f, 4.47f)
                lineToRelative(6.2f, -1.45f)
                arcToRelative(0.76f, 0.76f, 0f, false, true, 0.62f, 0.12f)
                arcToRelative(0.7f, 0.7f, 0f, false, true, 0.2f, 0.23f)
                arcToRelative(0.64f, 0.64f, 0f, false, true, 0.07f, 0.3f)
                verticalLineTo(4.5f)
                horizontalLineToRelative(3.6f)
                quadToRelative(0.24f, 0f, 0.46f, 0.09f)
                quadToRelative(0.22f, 0.08f, 0.4f, 0.24f)
                quadToRelative(0.16f, 0.16f, 0.25f, 0.36f)
                quadToRelative(0.1f, 0.21f, 0.1f, 0.43f)
                verticalLineTo(9f)
                arcToRelative(0.73f, 0.73f, 0f, false, true, -0.24f, 0.53f)
                arcTo(0.83f, 0.83f, 0f, false, true, 14f, 9.75f)
                arcToRelative(0.83f, 0.83f, 0f, false, true, -0.56f, -0.22f)
                arcTo(0.73f, 0.73f, 0f, false, true, 13.2f, 9f)
                // The steps from here cut a notch between x = 10 and x = 13.2, from y = 6 down to
                // y = 18, and the arrow subpath reaches into that opening.
                verticalLineTo(6f)
                horizontalLineTo(10f)
                verticalLineToRelative(12f)
                horizontalLineToRelative(3.2f)
                verticalLineToRelative(-3f)
                arcToRelative(0.73f, 0.73f, 0f, false, true, 0.24f, -0.52f)
                arcToRelative(0.83f, 0.83f, 0f, false, true, 0.56f, -0.22f)
                curveToRelative(0.21f, 0f, 0.42f, 0.08f, 0.57f, 0.22f)
                reflectiveCurveTo(14.8f, 14.8f, 14.8f, 15f)
                verticalLineToRelative(3.37f)
                quadToRelative(0f, 0.23f, -0.09f, 0.44f)
                curveToRelative(-0.06f, 0.13f, -0.15f, 0.26f, -0.26f, 0.36f)
                arcToRelative(1.2f, 1.2f, 0f, false, true, -0.39f, 0.24f)
                arcToRelative(1.3f, 1.3f, 0f, false, true, -0.46f, 0.09f)
                horizontalLineTo(10f)
                verticalLineToRelative(0.83f)
                arcToRelative(0.64f, 0.64f, 0f, false, true, -0.07f, 0.3f)
                arcToRelative(0.7f, 0.7f, 0f, false, true, -0.2f, 0.23f)
                arcToRelative(0.74f, 0.74f, 0f, false, true, -0.61f, 0.12f)
                lineTo(2.9f, 19.52f)
                arcToRelative(1.2f, 1.2f, 0f, false, true, -0.66f, -0.4f)
                arcTo(1.08f, 1.08f, 0f, false, true, 2f, 18.44f)
                verticalLineTo(5.57f)
                curveToRelative(0f, -0.26f, 0.09f, -0.5f, 0.25f, -0.7f)
                // Ends at 2 + 0.25 + 0.66 = 2.91 and 5.57 - 0.7 - 0.4 = 4.47, the start point, so
                // this outline meets itself without a close() call.
                curveToRelative(0.17f, -0.2f, 0.4f, -0.34f, 0.66f, -0.4f)
                // Second subpath, the arrow. The two curves from (12.4, 12) reach (13.2, 11.25),
                // so the shaft runs from y 11.25 to 12.75, and the head spans y 9.07 to 14.93,
                // both centred on y = 12.
                moveTo(12.4f, 12f)
                curveToRelative(0f, -0.2f, 0.08f, -0.39f, 0.23f, -0.53f)
                curveToRelative(0.15f, -0.14f, 0.36f, -0.22f, 0.57f, -0.22f)
                horizontalLineToRelative(4f)
                verticalLineTo(9.38f)
                arcToRelative(0.37f, 0.37f, 0f, false, true, 0.07f, -0.2f)
                arcToRelative(0.4f, 0.4f, 0f, false, true, 0.16f, -0.14f)
                arcToRelative(0.43f, 0.43f, 0f, false, true, 0.42f, 0.03f)
                // The head edge runs from (17.85, 9.07) to (21.83, 11.7). The small quad and arcs
                // then round the tip at x about 21.95 before the mirrored edge comes back by
                // (-3.98, 2.62).
                lineToRelative(3.98f, 2.63f)
                quadToRelative(0.08f, 0.05f, 0.12f, 0.13f)
                arcToRelative(0.36f, 0.36f, 0f, false, true, 0f, 0.35f)
                arcToRelative(0.4f, 0.4f, 0f, false, true, -0.12f, 0.13f)
                lineToRelative(-3.98f, 2.62f)
                arcToRelative(0.43f, 0.43f, 0f, false, true, -0.42f, 0.03f)
                arcToRelative(0.4f, 0.4f, 0f, false, true, -0.16f, -0.14f)
                arcToRelative(0.37f, 0.37f, 0f, false, true, -0.07f, -0.2f)
                verticalLineToRelative(-1.87f)
                horizontalLineToRelative(-4f)
                arcToRelative(0.83f, 0.83f, 0f, false, true, -0.57f, -0.22f)
                arcTo(0.73f, 0.73f, 0f, false, true, 12.4f, 12f)
            }
        }.build()
        // Non-null here, because the assignment above runs whenever the cache was empty.
        return cachedIcon!!
    }

/**
 * File-private, so each icon file keeps its own cache under this name without a clash. Only the
 * getter writes it, and only with a built icon.
 */
private var cachedIcon: ImageVector? = null
