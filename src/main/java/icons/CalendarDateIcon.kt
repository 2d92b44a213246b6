/*
 * Builds a 24 by 24 vector image from two black-filled paths, returns it as an extension property
 * on IconSet, and caches it in a file-private variable after the first build. The first path is a
 * small rounded square drawn with NonZero fill. The second path uses EvenOdd fill and has four
 * subpaths: an outer frame outline, an inner rectangle that becomes a hole, and two rounded pills
 * that sit in notches cut into the frame's top edge. EvenOdd decides filled areas by how many
 * subpaths enclose a point, so the nesting of these subpaths shapes the result.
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

/**
 * File-private cache, null until the getter first builds the image, then holding that instance for
 * every later read.
 */
private var cachedIcon: ImageVector? = null

val IconSet.CalendarDateIcon: ImageVector
    get() {
        // Skips all path building once the cache is set.
        cachedIcon?.let { return it }
        // A 24-unit viewport with a 24 dp default size maps one path unit to one dp.
        val icon = ImageVector.Builder(
            name = "CalendarDate",
            defaultWidth = 24F.dp,
            defaultHeight = 24F.dp,
            viewportWidth = 24F,
            viewportHeight = 24F
        ).apply {
            addPath(
                pathData = PathBuilder().apply {
                    // Traced, the square spans x 12 to 16.54 and y 12.45 to 16.79 with tiny
                    // rounded corners. It lies inside the hole that the second path leaves, and
                    // since it is its own NonZero path it shows as a solid block there.
                    moveTo(12F, 12.55F)
                    curveToRelative(0F, -0.06F, 0.05F, -0.1F, 0.11F, -0.1F)
                    horizontalLineToRelative(4.32F)
                    curveToRelative(0.06F, 0F, 0.11F, 0.04F, 0.11F, 0.1F)
                    verticalLineToRelative(4.13F)
                    curveToRelative(0F, 0.06F, -0.05F, 0.11F, -0.1F, 0.11F)
                    horizontalLineTo(12.1F)
                    arcToRelative(0.11F, 0.11F, 0F, false, true, -0.1F, -0.11F)
                    close()
                }.nodes,
                pathFillType = PathFillType.NonZero,
                name = "",
                fill = SolidColor(Color.Black),
                fillAlpha = 1F,
                stroke = null,
                strokeAlpha = 1F,
                strokeLineWidth = 1F,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Bevel,
                strokeLineMiter = 1F
            )
            addPath(
                pathData = PathBuilder().apply {
                    // The outer outline starts at the bottom right corner (20.18, 22) and runs
                    // left, up the left side at x 2, across the top edge at y 3.74 and down the
                    // right side at x 22.
                    moveTo(20.18F, 22F)
                    horizontalLineTo(3.82F)
                    arcToRelative(1.86F, 1.86F, 0F, false, true, -1.29F, -0.51F)
                    arcTo(1.7F, 1.7F, 0F, false, true, 2F, 20.26F)
                    verticalLineTo(5.48F)
                    curveToRelative(0F, -0.46F, 0.2F, -0.9F, 0.53F, -1.23F)
                    arcToRelative(1.86F, 1.86F, 0F, false, true, 1.29F, -0.51F)
                    horizontalLineToRelative(1.36F)
                    curveToRelative(0.12F, 0F, 0.24F, 0.05F, 0.32F, 0.13F)
                    arcToRelative(0.43F, 0.43F, 0F, false, true, 0.14F, 0.3F)
                    verticalLineToRelative(0.36F)
                    // From (5.64, 4.53) the top edge dips to about y 6.35 and rises back to (9.27,
                    // 4.17), cutting a notch. The commands from here to the next verticalTo repeat
                    // this shape between x 14.73 and 18.36.
                    curveTo(5.63F, 4.98F, 5.79F, 5.4F, 6.09F, 5.73F)
                    curveTo(6.4F, 6.08F, 6.82F, 6.3F, 7.28F, 6.35F)
                    curveToRelative(0.25F, 0.02F, 0.5F, 0F, 0.74F, -0.08F)
                    reflectiveCurveTo(8.5F, 6.06F, 8.67F, 5.9F)
                    curveToRelative(0.2F, -0.17F, 0.34F, -0.36F, 0.45F, -0.59F)
                    curveToRelative(0.1F, -0.22F, 0.15F, -0.46F, 0.15F, -0.7F)
                    verticalLineTo(4.17F)
                    curveToRelative(0F, -0.11F, 0.05F, -0.22F, 0.14F, -0.3F)
                    arcToRelative(0.47F, 0.47F, 0F, false, true, 0.32F, -0.13F)
                    horizontalLineToRelative(4.54F)
                    curveToRelative(0.12F, 0F, 0.24F, 0.05F, 0.32F, 0.13F)
                    arcToRelative(0.43F, 0.43F, 0F, false, true, 0.14F, 0.3F)
                    verticalLineToRelative(0.36F)
                    curveToRelative(-0.01F, 0.45F, 0.15F, 0.87F, 0.45F, 1.2F)
                    reflectiveCurveToRelative(0.73F, 0.56F, 1.19F, 0.61F)
                    curveToRelative(0.25F, 0.02F, 0.5F, 0F, 0.75F, -0.08F)
                    curveToRelative(0.24F, -0.07F, 0.46F, -0.2F, 0.65F, -0.36F)
                    curveToRelative(0.18F, -0.17F, 0.33F, -0.36F, 0.44F, -0.59F)
                    curveToRelative(0.1F, -0.22F, 0.15F, -0.46F, 0.15F, -0.7F)
                    verticalLineTo(4.17F)
                    curveToRelative(0F, -0.11F, 0.05F, -0.22F, 0.14F, -0.3F)
                    arcToRelative(0.47F, 0.47F, 0F, false, true, 0.32F, -0.13F)
                    horizontalLineToRelative(1.36F)
                    curveToRelative(0.48F, 0F, 0.95F, 0.18F, 1.29F, 0.51F)
                    curveTo(21.8F, 4.58F, 22F, 5.02F, 22F, 5.48F)
                    verticalLineToRelative(14.78F)
                    curveToRelative(0F, 0.23F, -0.05F, 0.45F, -0.14F, 0.67F)
                    arcToRelative(1.7F, 1.7F, 0F, false, true, -0.4F, 0.56F)
                    curveToRelative(-0.16F, 0.16F, -0.36F, 0.29F, -0.58F, 0.38F)
                    // This ends back at (20.18, 22), the subpath's start, without close(). Filling
                    // treats the open subpath as closed, which adds no visible segment here.
                    arcToRelative(1.9F, 1.9F, 0F, false, true, -0.7F, 0.13F)
                    // The offset from (20.18, 22) lands at (20.18, 9.39). This subpath traces a
                    // rounded rectangle from x 3.82 to 20.18 and y 8.96 to 20.26. It lies wholly
                    // inside the outer outline, so under EvenOdd it is enclosed twice and left
                    // unfilled, leaving only a frame.
                    moveToRelative(0F, -12.61F)
                    arcToRelative(0.43F, 0.43F, 0F, false, false, -0.13F, -0.3F)
                    arcToRelative(0.47F, 0.47F, 0F, false, false, -0.32F, -0.13F)
                    horizontalLineTo(4.27F)
                    arcToRelative(0.47F, 0.47F, 0F, false, false, -0.32F, 0.12F)
                    arcToRelative(0.43F, 0.43F, 0F, false, false, -0.13F, 0.31F)
                    verticalLineToRelative(10.44F)
                    curveToRelative(0F, 0.11F, 0.05F, 0.22F, 0.13F, 0.3F)
                    reflectiveCurveToRelative(0.2F, 0.13F, 0.32F, 0.13F)
                    horizontalLineToRelative(15.46F)
                    curveToRelative(0.12F, 0F, 0.23F, -0.05F, 0.32F, -0.13F)
                    arcToRelative(0.43F, 0.43F, 0F, false, false, 0.13F, -0.3F)
                    // close() returns the current point to this subpath's start at (20.18, 9.39),
                    // which the next relative move counts from.
                    close()
                    // Lands at (16.54, 5.48) and traces a pill from x 15.64 to 17.45 and y 2 to
                    // 5.48. The right notch keeps the frame's filled area away from it, so the
                    // pill is enclosed only once and drawn filled.
                    moveToRelative(-3.64F, -3.91F)
                    arcToRelative(0.93F, 0.93F, 0F, false, true, -0.64F, -0.26F)
                    arcToRelative(0.85F, 0.85F, 0F, false, true, -0.26F, -0.61F)
                    verticalLineTo(2.87F)
                    arcToRelative(0.85F, 0.85F, 0F, false, true, 0.26F, -0.62F)
                    arcTo(0.93F, 0.93F, 0F, false, true, 16.54F, 2F)
                    arcToRelative(0.93F, 0.93F, 0F, false, true, 0.65F, 0.25F)
                    arcToRelative(0.85F, 0.85F, 0F, false, true, 0.26F, 0.62F)
                    verticalLineTo(4.6F)
                    arcToRelative(0.85F, 0.85F, 0F, false, true, -0.26F, 0.61F)
                    arcToRelative(0.93F, 0.93F, 0F, false, true, -0.64F, 0.26F)
                    // Moves 9.1 left to (7.45, 5.47) for a matching pill from x 6.55 to 8.36 that
                    // sits in the left notch. Like the right pill, it ends unclosed, one hundredth
                    // away from its start, and filling joins the gap.
                    moveToRelative(-9.1F, 0F)
                    arcToRelative(0.93F, 0.93F, 0F, false, true, -0.64F, -0.26F)
                    arcToRelative(0.85F, 0.85F, 0F, false, true, -0.26F, -0.61F)
                    verticalLineTo(2.87F)
                    arcTo(0.85F, 0.85F, 0F, false, true, 6.8F, 2.25F)
                    arcTo(0.93F, 0.93F, 0F, false, true, 7.45F, 2F)
                    arcTo(0.93F, 0.93F, 0F, false, true, 8.1F, 2.26F)
                    arcToRelative(0.85F, 0.85F, 0F, false, true, 0.26F, 0.61F)
                    verticalLineToRelative(1.74F)
                    arcTo(0.84F, 0.84F, 0F, false, true, 8.1F, 5.22F)
                    arcToRelative(0.94F, 0.94F, 0F, false, true, -0.65F, 0.26F)
                }.nodes,
                pathFillType = PathFillType.EvenOdd,
                name = "",
                fill = SolidColor(Color.Black),
                fillAlpha = 1F,
                stroke = null,
                strokeAlpha = 1F,
                strokeLineWidth = 1F,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Bevel,
                strokeLineMiter = 1F
            )
        }.build()
        // Stores the built image so the early return above serves every later read.
        cachedIcon = icon
        return icon
    }
