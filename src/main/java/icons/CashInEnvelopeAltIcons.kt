/*
 * Builds a 24 by 24 vector icon from two filled black paths and exposes it as a read-only
 * extension property on Icons, keeping the built ImageVector in a private top-level cache. Every
 * contour in the first path is mirrored about x = 12. The second path draws a band from x = 2 to x
 * = 22, between y = 7 and y = 8.35, with short legs at both ends dropping to about y = 11.06. The
 * getter checks the cache first and runs the builder only while the cache is still null.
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
 * The getter reads the cache, builds only on a miss, then stores the result. The build chain ends
 * with also, which writes the finished ImageVector into cashInEnvelopeAltCache before the getter
 * returns it, so later reads get that same instance rather than a new one. Nothing shown here ever
 * clears the cache, so edits to the path data only appear once the cache starts out empty again.
 */
public val Icons.CashInEnvelopeAlt: ImageVector
    get() {
        // Copying the mutable top-level var into a local val lets Kotlin smart-cast it to a
        // non-null ImageVector on the next line; Kotlin will not smart-cast the var property
        // itself.
        val current = cashInEnvelopeAltCache
        // A null cache means no build has finished yet, so control falls through to the builder
        // below.
        if (current != null) return current
        // Viewport and default size are both 24, so path coordinates map one to one onto the units
        // given to dp. With autoMirror false, the icon is drawn unflipped in right-to-left
        // layouts.
        return ImageVector.Builder(
            name = "CashInEnvelopeAlt",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f,
            autoMirror = false
        ).apply {
            // The first path has three contours, traced through the relative commands. The first
            // runs from (12, 13.43) up to a flat top at y = 9.71, spanning x = 10 to 14, and
            // curves back to its start. The second spans x = 4.66 to 19.34 and y = 9.71 to about
            // 15.8, with a notch cut into its top between x = 6 and 18; the notch floor at y =
            // 14.44 runs the 8.06 units from x = 7.97 to 16.03. The third starts at (5.67, 16.47),
            // because moveToRelative adds (0.67, 6.77) to the second contour's end at (5.0, 9.7),
            // and forms a strip down to y = 17.83.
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
                    moveTo(12.0f, 13.43f)
                    curveToRelative(-1.22f, 0.0f, -2.0f, -1.06f, -2.0f, -2.7f)
                    verticalLineToRelative(-0.68f)
                    curveToRelative(0.0f, -0.1f, 0.04f, -0.18f, 0.1f, -0.24f)
                    arcToRelative(0.33f, 0.33f, 0.0f, false, true, 0.23f, -0.1f)
                    horizontalLineToRelative(3.34f)
                    arcToRelative(0.33f, 0.33f, 0.0f, false, true, 0.23f, 0.1f)
                    curveToRelative(0.06f, 0.06f, 0.1f, 0.15f, 0.1f, 0.24f)
                    verticalLineToRelative(0.67f)
                    curveToRelative(0.0f, 1.65f, -0.78f, 2.71f, -2.0f, 2.71f)
                    moveTo(5.0f, 9.71f)
                    horizontalLineToRelative(0.67f)
                    arcTo(0.33f, 0.33f, 0.0f, false, true, 5.9f, 9.8f)
                    curveTo(5.96f, 9.87f, 6.0f, 9.96f, 6.0f, 10.05f)
                    verticalLineToRelative(2.7f)
                    curveToRelative(0.47f, 0.0f, 0.93f, 0.18f, 1.29f, 0.49f)
                    reflectiveCurveToRelative(0.6f, 0.74f, 0.68f, 1.2f)
                    horizontalLineToRelative(8.06f)
                    curveToRelative(0.08f, -0.46f, 0.32f, -0.9f, 0.68f, -1.2f)
                    reflectiveCurveToRelative(0.82f, -0.49f, 1.29f, -0.49f)
                    verticalLineToRelative(-2.7f)
                    curveToRelative(0.0f, -0.1f, 0.04f, -0.18f, 0.1f, -0.24f)
                    arcToRelative(0.33f, 0.33f, 0.0f, false, true, 0.23f, -0.1f)
                    horizontalLineTo(19.0f)
                    arcToRelative(0.33f, 0.33f, 0.0f, false, true, 0.24f, 0.1f)
                    curveToRelative(0.06f, 0.06f, 0.1f, 0.15f, 0.1f, 0.24f)
                    verticalLineToRelative(5.07f)
                    curveToRelative(0.0f, 0.19f, -0.08f, 0.36f, -0.2f, 0.48f)
                    arcToRelative(0.66f, 0.66f, 0.0f, false, true, -0.47f, 0.2f)
                    horizontalLineTo(5.33f)
                    arcToRelative(0.66f, 0.66f, 0.0f, false, true, -0.47f, -0.2f)
                    arcToRelative(0.68f, 0.68f, 0.0f, false, true, -0.2f, -0.48f)
                    verticalLineToRelative(-5.07f)
                    curveToRelative(0.0f, -0.1f, 0.04f, -0.18f, 0.1f, -0.24f)
                    arcTo(0.33f, 0.33f, 0.0f, false, true, 5.0f, 9.7f)
                    moveToRelative(0.67f, 6.77f)
                    horizontalLineToRelative(12.66f)
                    curveToRelative(0.1f, 0.0f, 0.18f, 0.03f, 0.24f, 0.1f)
                    curveToRelative(0.06f, 0.06f, 0.1f, 0.15f, 0.1f, 0.24f)
                    verticalLineToRelative(0.34f)
                    curveToRelative(0.0f, 0.18f, -0.07f, 0.35f, -0.2f, 0.48f)
                    arcToRelative(0.66f, 0.66f, 0.0f, false, true, -0.47f, 0.2f)
                    horizontalLineTo(6.0f)
                    arcToRelative(0.66f, 0.66f, 0.0f, false, true, -0.47f, -0.2f)
                    arcToRelative(0.68f, 0.68f, 0.0f, false, true, -0.2f, -0.48f)
                    verticalLineToRelative(-0.34f)
                    curveToRelative(0.0f, -0.1f, 0.04f, -0.18f, 0.1f, -0.24f)
                    arcToRelative(0.33f, 0.33f, 0.0f, false, true, 0.24f, -0.1f)
                }
            )
            // This path uses PathFillType.EvenOdd rather than the NonZero used by the first path. Where
            // its own contours overlap, it can fill differently. Keep each path's fill type when
            // editing its points. Both paths share the same fill color.
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 1.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 1.0f,
                pathFillType = PathFillType.EvenOdd,
                pathBuilder = {
                    moveTo(21.0f, 11.06f)
                    horizontalLineToRelative(0.67f)
                    arcToRelative(0.33f, 0.33f, 0.0f, false, false, 0.23f, -0.1f)
                    arcToRelative(0.34f, 0.34f, 0.0f, false, false, 0.1f, -0.24f)
                    verticalLineTo(7.68f)
                    curveToRelative(0.0f, -0.18f, -0.07f, -0.36f, -0.2f, -0.48f)
                    arcTo(0.66f, 0.66f, 0.0f, false, false, 21.34f, 7.0f)
                    horizontalLineTo(2.67f)
                    arcTo(0.66f, 0.66f, 0.0f, false, false, 2.2f, 7.2f)
                    arcTo(0.68f, 0.68f, 0.0f, false, false, 2.0f, 7.68f)
                    verticalLineToRelative(3.04f)
                    curveToRelative(0.0f, 0.1f, 0.04f, 0.18f, 0.1f, 0.24f)
                    curveToRelative(0.06f, 0.07f, 0.15f, 0.1f, 0.23f, 0.1f)
                    horizontalLineTo(3.0f)
                    arcToRelative(0.33f, 0.33f, 0.0f, false, false, 0.24f, -0.1f)
                    arcToRelative(0.34f, 0.34f, 0.0f, false, false, 0.1f, -0.24f)
                    verticalLineTo(8.35f)
                    horizontalLineToRelative(17.33f)
                    verticalLineToRelative(2.37f)
                    curveToRelative(0.0f, 0.1f, 0.03f, 0.18f, 0.1f, 0.24f)
                    curveToRelative(0.06f, 0.07f, 0.14f, 0.1f, 0.23f, 0.1f)
                }
            )
        }.build().also { cashInEnvelopeAltCache = it }
    }

/**
 * Holds the built icon after the first read and is null until then. It is private, so only the
 * getter in this file reads or writes it.
 */
private var cashInEnvelopeAltCache: ImageVector? = null
