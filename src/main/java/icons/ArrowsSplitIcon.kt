/*
 * Builds a 24 by 24 black-filled vector image from one path and returns it through an extension
 * property on IconSet. The first read runs the builder and stores the result in the file-private
 * cache, and every later read returns that same stored object. The path is a single outline that
 * starts and ends at (2, 10.68), and the NonZero fill paints the area it encloses.
 */
package icons

import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder

/**
 * This cache is private at top level, so only this file can see it, and the other icon files can
 * use the same name without sharing the value.
 */
private var icon: ImageVector? = null
val IconSet.ArrowsSplit: ImageVector
    get() =
        if (icon != null) {
            icon!!
        } else {
            ImageVector.Builder(
                name = "ArrowsSplit",
                defaultWidth = 24.0f.dp,
                defaultHeight = 24.0f.dp,
                viewportWidth = 24.0f,
                viewportHeight = 24.0f,
            ).addPath(
                pathData =
                    PathBuilder().apply {
                        // Trace from the start: up 2.62 to (2, 13.3), a 0.36 corner arc to (2.37,
                        // 13.66), then right to x 7.6.
                        moveTo(2.0f, 10.68f)
                        verticalLineToRelative(2.62f)
                        arcToRelative(0.36f, 0.36f, 0.0f, false, false, 0.37f, 0.36f)
                        horizontalLineTo(7.6f)
                        // No curve comes before this one, so the reflected first control point is
                        // just the current point (7.6, 13.66), and the segment ends at (12.61,
                        // 17.7).
                        reflectiveCurveToRelative(2.47f, 2.39f, 5.01f, 4.04f)
                        curveToRelative(1.8f, 1.18f, 3.98f, 2.08f, 3.98f, 2.08f)
                        verticalLineToRelative(2.01f)
                        curveToRelative(0.0f, 0.2f, 0.16f, 0.27f, 0.32f, 0.15f)
                        // This line reaches x 21.89 at y 18.34, and the next curve rounds that tip
                        // down to y 17.92; the same tip shape comes back further up, between y
                        // 6.09 and 5.67.
                        lineToRelative(4.98f, -3.6f)
                        curveToRelative(0.16f, -0.12f, 0.16f, -0.3f, 0.0f, -0.42f)
                        lineToRelative(-4.98f, -3.65f)
                        curveToRelative(-0.16f, -0.12f, -0.32f, -0.05f, -0.32f, 0.15f)
                        verticalLineToRelative(2.02f)
                        reflectiveCurveToRelative(-1.53f, -0.42f, -3.42f, -1.62f)
                        curveToRelative(-1.88f, -1.2f, -3.33f, -2.83f, -3.33f, -2.83f)
                        reflectiveCurveToRelative(1.62f, -1.73f, 3.38f, -2.85f)
                        curveToRelative(2.2f, -1.42f, 3.37f, -1.58f, 3.37f, -1.58f)
                        verticalLineToRelative(2.0f)
                        curveToRelative(0.0f, 0.2f, 0.16f, 0.27f, 0.32f, 0.15f)
                        lineToRelative(4.98f, -3.62f)
                        curveToRelative(0.16f, -0.11f, 0.16f, -0.3f, 0.0f, -0.42f)
                        lineTo(16.9f, 2.06f)
                        curveTo(16.74f, 1.94f, 16.58f, 2.0f, 16.58f, 2.2f)
                        verticalLineToRelative(2.0f)
                        reflectiveCurveToRelative(-2.34f, 1.01f, -3.96f, 2.05f)
                        curveToRelative(-2.31f, 1.5f, -5.03f, 4.06f, -5.03f, 4.06f)
                        horizontalLineTo(2.36f)
                        // This absolute arc lands exactly on the start point (2, 10.68), so the
                        // outline meets itself without a close() call.
                        arcTo(0.36f, 0.36f, 0f, false, false, 2.0f, 10.68f)
                    }.nodes,
                name = "",
                fill = SolidColor(Color.Black),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 1.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 1.0f,
                pathFillType = PathFillType.NonZero,
            ).build().also { icon = it }
        }
