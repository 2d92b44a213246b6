/*
 * Builds a 24 by 24 vector image of a ring with a horizontal bar through its centre as one black
 * NonZero path. It returns the image as an extension property on IconSet and caches it in a
 * file-private variable after the first build. The ring comes from two circles around (12, 12)
 * drawn in opposite directions, so the NonZero rule fills the area between them and leaves the
 * centre empty. The bar is drawn in the inner circle's direction, so it stays filled.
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
 * File-private cache, null until the first build and then reused.
 */
private var cachedIcon: ImageVector? = null

val IconSet.SubtractCircleIcon: ImageVector
    get() {
        // Hands back the cached image, so the path commands below run only when the cache is
        // empty.
        cachedIcon?.let { return it }
        val icon = ImageVector.Builder(
            name = "SubtractCircle",
            defaultWidth = 24F.dp,
            defaultHeight = 24F.dp,
            viewportWidth = 24F,
            viewportHeight = 24F
        ).apply {
            addPath(
                pathData = PathBuilder().apply {
                    // The bar spans x 7 to 17 and y 11 to 13 with rounded ends. It ends back at
                    // (8, 13) with no close(), and filling joins it to its start.
                    moveTo(8F, 13F)
                    horizontalLineToRelative(8F)
                    quadToRelative(0.42F, 0F, 0.71F, -0.29F)
                    arcTo(0.97F, 0.97F, 0F, false, false, 17F, 12F)
                    arcToRelative(0.97F, 0.97F, 0F, false, false, -0.29F, -0.71F)
                    arcTo(0.97F, 0.97F, 0F, false, false, 16F, 11F)
                    horizontalLineTo(8F)
                    arcToRelative(0.97F, 0.97F, 0F, false, false, -0.71F, 0.29F)
                    arcTo(0.97F, 0.97F, 0F, false, false, 7F, 12F)
                    quadToRelative(0F, 0.42F, 0.29F, 0.71F)
                    reflectiveQuadTo(8F, 13F)
                    // From (8, 13) this lands at (12, 22), the bottom of a circle of radius 10.
                    // The path runs through (2, 12), (12, 2) and (22, 12) and back to (12, 22).
                    moveToRelative(4F, 9F)
                    arcToRelative(9.7F, 9.7F, 0F, false, true, -3.9F, -0.79F)
                    arcToRelative(10.1F, 10.1F, 0F, false, true, -3.17F, -2.14F)
                    quadToRelative(-1.35F, -1.35F, -2.14F, -3.17F)
                    arcTo(9.7F, 9.7F, 0F, false, true, 2F, 12F)
                    quadToRelative(0F, -2.08F, 0.79F, -3.9F)
                    arcToRelative(10.1F, 10.1F, 0F, false, true, 2.14F, -3.17F)
                    quadTo(6.28F, 3.57F, 8.1F, 2.78F)
                    arcTo(9.7F, 9.7F, 0F, false, true, 12F, 2F)
                    quadToRelative(2.08F, 0F, 3.9F, 0.79F)
                    arcToRelative(10.1F, 10.1F, 0F, false, true, 3.17F, 2.14F)
                    quadToRelative(1.35F, 1.35F, 2.14F, 3.17F)
                    arcTo(9.7F, 9.7F, 0F, false, true, 22F, 12F)
                    arcToRelative(9.7F, 9.7F, 0F, false, true, -0.79F, 3.9F)
                    arcToRelative(10.1F, 10.1F, 0F, false, true, -2.14F, 3.17F)
                    quadToRelative(-1.35F, 1.35F, -3.17F, 2.14F)
                    arcTo(9.7F, 9.7F, 0F, false, true, 12F, 22F)
                    // Moves up to (12, 20) for a circle of radius 8, traced through (20, 12), (12,
                    // 4) and (4, 12), the reverse order of the outer one. Between the circles only
                    // the outer loop counts, so that area fills. Inside the inner circle the two
                    // loops cancel to zero and stay empty, except within the bar, whose loop adds
                    // one more turn in the inner circle's direction and leaves a net count of
                    // minus one.
                    moveToRelative(0F, -2F)
                    quadToRelative(3.35F, 0F, 5.67F, -2.33F)
                    reflectiveQuadTo(20F, 12F)
                    reflectiveQuadToRelative(-2.33F, -5.67F)
                    reflectiveQuadTo(12F, 4F)
                    reflectiveQuadTo(6.33F, 6.33F)
                    reflectiveQuadTo(4F, 12F)
                    reflectiveQuadToRelative(2.33F, 5.67F)
                    reflectiveQuadTo(12F, 20F)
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
