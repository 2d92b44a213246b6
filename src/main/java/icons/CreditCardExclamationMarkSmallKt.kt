/*
 * Builds a 24 by 24 black vector icon from one path filled with the even-odd rule and exposes it
 * as an extension property on IconParent. The first read constructs the ImageVector and stores it
 * in a file-private variable. Every later read returns that same instance without rebuilding it.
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
 * Null until the property is first read, then holds the built icon. It is private to this file, so
 * same-named caches in the other icon files stay separate.
 */
private var cachedIcon: ImageVector? = null

val IconParent.creditCardExclamationMarkSmall: ImageVector get() {
    cachedIcon?.let { return it }

    val icon = ImageVector.Builder(
        name = "CreditCardExclamationMarkSmall",
        defaultWidth = 24f.dp,
        defaultHeight = 24f.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
        autoMirror = false,
    ).addPath(
        pathData = PathBuilder().apply {
            // Outlines a tall bar, wider at the top, that runs from y 2 down to about y 15.57.
            moveTo(14.86f, 2f)
            horizontalLineToRelative(2.85f)
            curveToRelative(0.43f, 0f, 0.72f, 0.29f, 0.72f, 0.71f)
            lineTo(17.7f, 14.86f)
            curveToRelative(0f, 0.43f, -0.28f, 0.71f, -0.57f, 0.71f)
            horizontalLineToRelative(-1.57f)
            curveToRelative(-0.43f, 0f, -0.71f, -0.28f, -0.71f, -0.71f)
            lineTo(14.14f, 2.7f)
            curveToRelative(0f, -0.4f, 0.29f, -0.7f, 0.72f, -0.7f)

            // The previous subpath is left open at (14.86, 2), so this relative move lands at
            // (18.43, 19.86). The two 2.14-radius arcs go to (14.14, 19.86) and back, which draws
            // a full circle centred near (16.29, 19.86).
            moveToRelative(3.57f, 17.86f)
            arcToRelative(2.14f, 2.14f, 0f, isMoreThanHalf = true, isPositiveArc = true, -4.29f, 0f)
            arcToRelative(2.14f, 2.14f, 0f, isMoreThanHalf = false, isPositiveArc = true, 4.29f, 0f)

            // Starts from (18.43, 19.86), where the circle ended, so this subpath begins at
            // (12.43, 10.14).
            moveToRelative(-6f, -9.72f)
            horizontalLineTo(4.57f)
            curveToRelative(-0.57f, 0f, -1.14f, -0.57f, -1.14f, -1.28f)
            curveTo(3.43f, 8.29f, 4f, 7.7f, 4.57f, 7.7f)
            horizontalLineToRelative(7.57f)
            verticalLineTo(6.3f)
            horizontalLineTo(3.43f)
            curveTo(2.7f, 6.29f, 2f, 7f, 2f, 7.7f)
            verticalLineToRelative(8.58f)
            curveTo(2f, 17f, 2.71f, 17.7f, 3.43f, 17.7f)
            horizontalLineToRelative(9.14f)
            curveToRelative(0.14f, -0.28f, 0.43f, -0.71f, 0.72f, -1f)
            curveToRelative(-0.29f, -0.42f, -0.58f, -1f, -0.58f, -1.71f)
            close()

            // After close the current point returns to this subpath's start at (12.43, 10.14), so
            // the move lands at (20.43, 6.29).
            moveToRelative(8f, -3.85f)
            horizontalLineToRelative(0.14f)
            curveTo(21.3f, 6.29f, 22f, 7f, 22f, 7.7f)
            verticalLineToRelative(8.58f)
            curveToRelative(0f, 0.71f, -0.71f, 1.42f, -1.43f, 1.42f)
            horizontalLineTo(20f)
            curveToRelative(-0.29f, -0.42f, -0.57f, -0.71f, -0.86f, -1f)
            curveToRelative(0.43f, -0.42f, 0.72f, -1f, 0.72f, -1.71f)
            lineToRelative(0.28f, -5.29f)
            curveToRelative(0.29f, -0.14f, 0.43f, -0.57f, 0.43f, -0.85f)
            curveToRelative(0f, -0.21f, -0.07f, -0.34f, -0.17f, -0.51f)
            lineToRelative(-0.11f, -0.2f)
            close()
        }.nodes,
        name = "",
        fill = SolidColor(Color.Black),
        fillAlpha = 1.0f,
        pathFillType = PathFillType.EvenOdd,
        stroke = null,
        strokeAlpha = 1.0f,
        strokeLineWidth = 1.0f,
        strokeLineCap = StrokeCap.Butt,
        strokeLineJoin = StrokeJoin.Miter,
        strokeLineMiter = 1.0f
    ).build()

    cachedIcon = icon
    return icon
}
