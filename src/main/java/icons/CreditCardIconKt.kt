/*
 * Builds a 24 by 24 black vector icon: a rounded rectangle with five smaller rounded rectangles
 * cut out of it, all in one path filled with the non-zero rule. The ImageVector is built on the
 * first read of the IconParent extension property and kept in a file-private variable. Each later
 * read returns that same instance.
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
 * Null before the first read. It is file-private, so it holds only this icon.
 */
private var cachedIcon: ImageVector? = null

val IconParent.creditCard: ImageVector get() {
    cachedIcon?.let { return it }

    val icon = ImageVector.Builder(
        name = "CreditCard",
        defaultWidth = 24f.dp,
        defaultHeight = 24f.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
        autoMirror = false,
    ).addPath(
        pathData = PathBuilder().apply {
            // Outer outline from (2, 4) to (22, 19) with 1.67 corners. It is traced along the
            // bottom edge leftward, then up, right and down, which is clockwise on screen.
            moveTo(20.33f, 19f)
            horizontalLineTo(3.67f)
            arcTo(1.67f, 1.67f, 0f, isMoreThanHalf = false, isPositiveArc = true, 2f, 17.33f)
            verticalLineTo(5.67f)
            arcTo(1.67f, 1.67f, 0f, isMoreThanHalf = false, isPositiveArc = true, 3.67f, 4f)
            horizontalLineToRelative(16.66f)
            arcTo(1.67f, 1.67f, 0f, isMoreThanHalf = false, isPositiveArc = true, 22f, 5.67f)
            verticalLineToRelative(11.66f)
            arcTo(1.67f, 1.67f, 0f, isMoreThanHalf = false, isPositiveArc = true, 20.33f, 19f)
            // Each inner rectangle below is traced the opposite way: bottom edge rightward, then
            // up, left and down. Under PathFillType.NonZero its winding cancels the outer one, so
            // it shows as a hole. Reversing the direction of one of them would fill it in instead.
            moveTo(4.5f, 15.25f)
            arcToRelative(0.42f, 0.42f, 0f, isMoreThanHalf = false, isPositiveArc = false, 0.42f, 0.42f)
            horizontalLineToRelative(1.66f)
            arcTo(0.42f, 0.42f, 0f, isMoreThanHalf = false, isPositiveArc = false, 7f, 15.25f)
            verticalLineToRelative(-0.83f)
            arcTo(0.42f, 0.42f, 0f, isMoreThanHalf = false, isPositiveArc = false, 6.58f, 14f)
            horizontalLineTo(4.92f)
            arcToRelative(0.42f, 0.42f, 0f, isMoreThanHalf = false, isPositiveArc = false, -0.42f, 0.42f)
            close()
            // After close the current point is back at (4.5, 15.25), so this move lands at (7.83,
            // 9.42). This hole spans x 3.67 to 7.83 and y 9 to 12.33.
            moveToRelative(3.33f, -5.83f)
            arcTo(0.42f, 0.42f, 0f, isMoreThanHalf = false, isPositiveArc = false, 7.42f, 9f)
            horizontalLineTo(4.08f)
            arcToRelative(0.42f, 0.42f, 0f, isMoreThanHalf = false, isPositiveArc = false, -0.41f, 0.42f)
            verticalLineToRelative(2.5f)
            arcToRelative(0.42f, 0.42f, 0f, isMoreThanHalf = false, isPositiveArc = false, 0.41f, 0.41f)
            horizontalLineToRelative(3.34f)
            arcToRelative(0.42f, 0.42f, 0f, isMoreThanHalf = false, isPositiveArc = false, 0.41f, -0.41f)
            close()
            // From (7.83, 9.42) this lands at (11.17, 14.42). It starts a hole from x 8.67 to
            // 11.17, at the same height as the first small one, y 14 to 15.67.
            moveToRelative(3.34f, 5f)
            arcTo(0.42f, 0.42f, 0f, isMoreThanHalf = false, isPositiveArc = false, 10.75f, 14f)
            horizontalLineTo(9.08f)
            arcToRelative(0.42f, 0.42f, 0f, isMoreThanHalf = false, isPositiveArc = false, -0.41f, 0.42f)
            verticalLineToRelative(0.83f)
            arcToRelative(0.42f, 0.42f, 0f, isMoreThanHalf = false, isPositiveArc = false, 0.41f, 0.42f)
            horizontalLineToRelative(1.67f)
            arcToRelative(0.42f, 0.42f, 0f, isMoreThanHalf = false, isPositiveArc = false, 0.42f, -0.42f)
            close()
            // The same 0.42-cornered shape shifted 4.16 to the right, spanning x 12.83 to 15.33.
            moveToRelative(4.16f, 0f)
            arcTo(0.42f, 0.42f, 0f, isMoreThanHalf = false, isPositiveArc = false, 14.92f, 14f)
            horizontalLineToRelative(-1.67f)
            arcToRelative(0.42f, 0.42f, 0f, isMoreThanHalf = false, isPositiveArc = false, -0.42f, 0.42f)
            verticalLineToRelative(0.83f)
            arcToRelative(0.42f, 0.42f, 0f, isMoreThanHalf = false, isPositiveArc = false, 0.42f, 0.42f)
            horizontalLineToRelative(1.67f)
            arcToRelative(0.42f, 0.42f, 0f, isMoreThanHalf = false, isPositiveArc = false, 0.41f, -0.42f)
            close()
            // Shifted a further 4.17, spanning x 17 to 19.5, so the four small holes share one
            // row.
            moveToRelative(4.17f, 0f)
            arcTo(0.42f, 0.42f, 0f, isMoreThanHalf = false, isPositiveArc = false, 19.08f, 14f)
            horizontalLineToRelative(-1.66f)
            arcTo(0.42f, 0.42f, 0f, isMoreThanHalf = false, isPositiveArc = false, 17f, 14.42f)
            verticalLineToRelative(0.83f)
            arcToRelative(0.42f, 0.42f, 0f, isMoreThanHalf = false, isPositiveArc = false, 0.42f, 0.42f)
            horizontalLineToRelative(1.66f)
            arcToRelative(0.42f, 0.42f, 0f, isMoreThanHalf = false, isPositiveArc = false, 0.42f, -0.42f)
            close()
        }.nodes,
        name = "",
        fill = SolidColor(Color.Black),
        fillAlpha = 1.0f,
        pathFillType = PathFillType.NonZero,
        stroke = null,
        strokeAlpha = 1.0f,
        strokeLineWidth = 1.0f,
        strokeLineCap = StrokeCap.Butt,
        strokeLineJoin = StrokeJoin.Miter,
        strokeLineMiter = 1.0f
    ).build()

    // Stored only after build returns, so a build that throws leaves the cache null.
    cachedIcon = icon
    return icon
}
