/*
 * Builds a 24 by 24 black vector icon from two subpaths under the non-zero fill rule. The
 * ImageVector is cached in a file-private variable on the first read of the IconParent extension
 * property, and that instance is returned afterwards.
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

private var cachedIcon: ImageVector? = null

val IconParent.document: ImageVector get() {
    cachedIcon?.let { return it }

    val icon = ImageVector.Builder(
        name = "Document",
        defaultWidth = 24f.dp,
        defaultHeight = 24f.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
        autoMirror = false,
    ).addPath(
        pathData = PathBuilder().apply {
            // A small closed triangle with rounded corners. It runs from (13.17, 3) down to
            // (13.17, 7.42) and across to about (17.99, 7.82), with its diagonal from (13.87, 2.7)
            // to (18.29, 7.11).
            moveTo(13.58f, 7.83f)
            arcToRelative(0.42f, 0.42f, 0f, isMoreThanHalf = false, isPositiveArc = true, -0.41f, -0.41f)
            verticalLineTo(3f)
            arcToRelative(0.42f, 0.42f, 0f, isMoreThanHalf = false, isPositiveArc = true, 0.7f, -0.3f)
            lineToRelative(4.42f, 4.41f)
            arcToRelative(0.42f, 0.42f, 0f, isMoreThanHalf = false, isPositiveArc = true, -0.3f, 0.71f)
            close()

            // Page outline from (4, 2) to (19, 22) with 1.25 corners and a notch that steps in
            // around the triangle. It ends back at (19, 9.92) without close(), and filling treats
            // the open subpath as closed.
            moveTo(19f, 9.92f)
            verticalLineToRelative(10.83f)
            curveToRelative(0f, 0.69f, -0.56f, 1.25f, -1.25f, 1.25f)
            horizontalLineTo(5.25f)
            curveTo(4.56f, 22f, 4f, 21.44f, 4f, 20.75f)
            verticalLineTo(3.25f)
            curveTo(4f, 2.56f, 4.56f, 2f, 5.25f, 2f)
            horizontalLineToRelative(5.83f)
            curveToRelative(0.7f, 0f, 1.25f, 0.56f, 1.25f, 1.25f)
            verticalLineToRelative(4.17f)
            curveToRelative(0f, 0.69f, 0.56f, 1.25f, 1.25f, 1.25f)
            horizontalLineToRelative(4.17f)
            curveToRelative(0.69f, 0f, 1.25f, 0.56f, 1.25f, 1.25f)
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

    cachedIcon = icon
    return icon
}
