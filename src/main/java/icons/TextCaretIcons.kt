/*
 * Builds a 24 by 24 vector icon from a single filled black path and exposes it as an extension
 * property on Icons, caching the result in a private top-level variable. The path has three
 * contours: two rounded bracket shapes that mirror each other about x = 12, and a vertical bar
 * between them. The getter returns the cached instance when one is present; otherwise it builds,
 * stores and returns a new one.
 */
package icons

import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path

/**
 * The icon is built lazily. On a cache miss the builder runs, and also stores the finished
 * ImageVector in textCaretCache before it is returned, so every later read gets that same
 * instance.
 */
public val Icons.TextCaret: ImageVector
    get() {
        // Reading the var into a local val allows the non-null smart cast on the next line.
        val current = textCaretCache
        if (current != null) return current
        // The 24 by 24 viewport matches the 24 by 24 default size, so one path unit maps to one
        // unit given to dp. With autoMirror false, the icon is not flipped in right-to-left
        // layouts.
        return ImageVector.Builder(
            name = "TextCaret",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f,
            autoMirror = false
        ).apply {
            // The first contour starts at (19.5, 7.17), rounds out to x = 22 with radius 2.5, has
            // its inner edge at x = 20.33, and ends in arms 1.67 thick that reach left to x =
            // 15.33. The third contour starts at (4.5, 15.5), because moveToRelative adds (-5,
            // 12.5) to the second contour's end at (9.5, 3.0), and mirrors the first: 22 maps to
            // 2, 20.33 to 3.67 and 15.33 to 8.67. The middle bar's stem spans x = 11.17 to 12.83,
            // centered on 12. Some caps join ends 1.67 apart with radius 0.83, a span wider than
            // the 1.66 diameter, so, as in SVG, the radius is scaled up until the arc fits.
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 1.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 1.0f,
                pathFillType = PathFillType.NonZero,
                pathBuilder = {
                    moveTo(19.5f, 7.17f)
                    arcToRelative(2.5f, 2.5f, 0.0f, false, true, 2.5f, 2.5f)
                    verticalLineToRelative(5.0f)
                    arcToRelative(2.5f, 2.5f, 0.0f, false, true, -2.5f, 2.5f)
                    horizontalLineToRelative(-4.17f)
                    arcToRelative(0.83f, 0.83f, 0.0f, false, true, 0.0f, -1.67f)
                    horizontalLineToRelative(4.17f)
                    curveToRelative(0.46f, 0.0f, 0.83f, -0.37f, 0.83f, -0.83f)
                    verticalLineToRelative(-5.0f)
                    arcToRelative(0.83f, 0.83f, 0.0f, false, false, -0.83f, -0.84f)
                    horizontalLineToRelative(-4.17f)
                    arcToRelative(0.83f, 0.83f, 0.0f, false, true, 0.0f, -1.66f)
                    close()
                    moveTo(9.5f, 3.0f)
                    horizontalLineToRelative(0.42f)
                    curveTo(10.7f, 3.0f, 11.45f, 3.32f, 12.0f, 3.88f)
                    arcTo(2.9f, 2.9f, 0.0f, false, true, 14.08f, 3.0f)
                    horizontalLineToRelative(0.42f)
                    arcToRelative(0.83f, 0.83f, 0.0f, false, true, 0.0f, 1.67f)
                    horizontalLineToRelative(-0.42f)
                    curveToRelative(-0.69f, 0.0f, -1.25f, 0.56f, -1.25f, 1.25f)
                    verticalLineToRelative(12.5f)
                    curveToRelative(0.0f, 0.69f, 0.56f, 1.25f, 1.25f, 1.25f)
                    horizontalLineToRelative(0.42f)
                    arcToRelative(0.83f, 0.83f, 0.0f, false, true, 0.0f, 1.66f)
                    horizontalLineToRelative(-0.42f)
                    arcTo(2.9f, 2.9f, 0.0f, false, true, 12.0f, 20.45f)
                    arcToRelative(2.9f, 2.9f, 0.0f, false, true, -2.08f, 0.88f)
                    horizontalLineTo(9.5f)
                    arcToRelative(0.83f, 0.83f, 0.0f, true, true, 0.0f, -1.66f)
                    horizontalLineToRelative(0.42f)
                    curveToRelative(0.69f, 0.0f, 1.25f, -0.56f, 1.25f, -1.25f)
                    verticalLineTo(5.92f)
                    curveToRelative(0.0f, -0.7f, -0.56f, -1.25f, -1.25f, -1.25f)
                    horizontalLineTo(9.5f)
                    arcTo(0.83f, 0.83f, 0.0f, false, true, 9.5f, 3.0f)
                    moveToRelative(-5.0f, 12.5f)
                    horizontalLineToRelative(4.17f)
                    arcToRelative(0.83f, 0.83f, 0.0f, false, true, 0.0f, 1.67f)
                    horizontalLineTo(4.5f)
                    arcToRelative(2.5f, 2.5f, 0.0f, false, true, -2.5f, -2.5f)
                    verticalLineToRelative(-5.0f)
                    arcToRelative(2.5f, 2.5f, 0.0f, false, true, 2.5f, -2.5f)
                    horizontalLineToRelative(4.17f)
                    arcToRelative(0.83f, 0.83f, 0.0f, false, true, 0.0f, 1.66f)
                    horizontalLineTo(4.5f)
                    arcToRelative(0.83f, 0.83f, 0.0f, false, false, -0.83f, 0.84f)
                    verticalLineToRelative(5.0f)
                    curveToRelative(0.0f, 0.46f, 0.37f, 0.83f, 0.83f, 0.83f)
                }
            )
        }.build().also { textCaretCache = it }
    }

/**
 * This cache is null until the first read of TextCaret. It is private, so only the getter above
 * sets it.
 */
private var textCaretCache: ImageVector? = null
