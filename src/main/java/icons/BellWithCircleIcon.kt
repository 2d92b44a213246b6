/*
 * Builds a 24 by 24 vector image from two black-filled paths and returns it as an extension
 * property on IconSet. The first call runs the ImageVector builder and stores the result in a
 * file-private variable. Every later call returns that same instance. The first path holds a large
 * outline plus a smaller shape below it. The second path is a separate circle in the upper right,
 * which the outline curves around.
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
 * Being private at top level, this cache is visible only within this file. It starts null and is
 * set once the getter has built the image.
 */
private var cachedIcon: ImageVector? = null

val IconSet.BellWithCircleIcon: ImageVector
    get() {
        // Returns early once an image exists, so the path commands below run only on the first
        // read that finds the cache empty.
        cachedIcon?.let { return it }
        // Viewport and default size are both 24, so at default size one path unit equals one dp.
        val icon = ImageVector.Builder(
            name = "BellWithCircle",
            defaultWidth = 24F.dp,
            defaultHeight = 24F.dp,
            viewportWidth = 24F,
            viewportHeight = 24F
        ).apply {
            // The stroke is null, so stroke width, cap, join and miter have no effect here; only
            // the solid black fill at full alpha draws.
            addPath(
                pathData = PathBuilder().apply {
                    // Relative commands add their offsets to the current point, so this line ends
                    // at (18.86, 14.79). The outline continues down to a base line at y 18.67 that
                    // runs left to x 4. No close() follows; the last curve ends at (18.13, 8.67),
                    // beside the start, and filling joins the two with a straight segment.
                    moveTo(18.14F, 8.66F)
                    lineToRelative(0.72F, 6.13F)
                    arcToRelative(2.08F, 2.08F, 0F, false, false, 1.54F, 1.92F)
                    arcToRelative(1F, 1F, 0F, false, true, 0.7F, 1.22F)
                    arcToRelative(0.98F, 0.98F, 0F, false, true, -0.97F, 0.74F)
                    horizontalLineTo(4F)
                    arcToRelative(0.99F, 0.99F, 0F, false, true, -1F, -0.98F)
                    arcToRelative(0.99F, 0.99F, 0F, false, true, 0.73F, -0.98F)
                    arcToRelative(2.08F, 2.08F, 0F, false, false, 1.54F, -1.91F)
                    lineToRelative(0.72F, -6.15F)
                    curveToRelative(0.3F, -2.48F, 2.06F, -4.53F, 4.44F, -5.18F)
                    arcToRelative(1.64F, 1.64F, 0F, false, true, 1.82F, -1.46F)
                    curveTo(13F, 2.1F, 13.6F, 2.71F, 13.69F, 3.47F)
                    quadToRelative(0.52F, 0.14F, 1F, 0.37F)
                    curveToRelative(-0.1F, 0.34F, -0.16F, 0.7F, -0.16F, 1.08F)
                    // Measured from the circle's centre at (18.24, 4.92), this curve stays about
                    // 3.6 units away, while the circle's radius is about 2.89. That leaves a gap
                    // of roughly 0.7 between the two shapes.
                    curveToRelative(0F, 2.03F, 1.6F, 3.69F, 3.6F, 3.75F)
                    // Starts a second subpath in the same path: a rounded piece from y 19.5 to 22.
                    // It lies below the base line at 18.67, so the two never touch.
                    moveTo(12.07F, 22F)
                    curveToRelative(-1.28F, 0F, -2.35F, -0.99F, -2.47F, -2.28F)
                    arcToRelative(0.2F, 0.2F, 0F, false, true, 0.2F, -0.22F)
                    horizontalLineToRelative(4.54F)
                    arcToRelative(0.2F, 0.2F, 0F, false, true, 0.2F, 0.22F)
                    curveToRelative(-0.11F, 1.3F, -1.19F, 2.28F, -2.47F, 2.28F)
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
                    // After the first explicit curve, each reflective curve mirrors the previous
                    // second control point. The loop passes (18.24, 7.83), (15.36, 4.92) and
                    // (18.24, 2), then returns to (21.13, 4.92), giving a circle of radius about
                    // 2.89.
                    moveTo(21.13F, 4.92F)
                    curveToRelative(0F, 1.6F, -1.3F, 2.91F, -2.89F, 2.91F)
                    reflectiveCurveToRelative(-2.88F, -1.3F, -2.88F, -2.91F)
                    reflectiveCurveTo(16.65F, 2F, 18.24F, 2F)
                    reflectiveCurveToRelative(2.89F, 1.3F, 2.89F, 2.92F)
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
        }.build()
        cachedIcon = icon
        return icon
    }
