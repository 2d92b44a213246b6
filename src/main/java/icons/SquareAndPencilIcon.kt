/*
 * Builds a 24 by 24 vector image from one black NonZero path, returns it as an extension property
 * on IconSet, and caches the built instance in a file-private variable. The path has three
 * subpaths: a frame with an opening at its upper right, a hollow diagonal outline, and a solid
 * piece that caps the outline's upper end. The third subpath starts exactly at one of the second's
 * corners, so the two share an edge.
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
 * File-private cache, set on the first build and returned by every later read.
 */
private var cachedIcon: ImageVector? = null

val IconSet.SquareAndPencilIcon: ImageVector
    get() {
        // Returns the cached instance so the path below is built only once.
        cachedIcon?.let { return it }
        val icon = ImageVector.Builder(
            name = "SquareAndPencil",
            defaultWidth = 24F.dp,
            defaultHeight = 24F.dp,
            viewportWidth = 24F,
            viewportHeight = 24F
        ).apply {
            addPath(
                pathData = PathBuilder().apply {
                    // Traced, the outer edge spans x 2 to 19.56 and y 4.46 to 22, and the inner
                    // edge spans x 3.95 to 17.61 and y 6.41 to 20.05. Diagonal steps at (12.65,
                    // 4.46) and (17.61, 13.28) join them and leave the frame's upper right open.
                    // As one non-crossing loop, it fills as a band under NonZero.
                    moveTo(3.95F, 22F)
                    arcToRelative(1.88F, 1.88F, 0F, false, true, -1.38F, -0.57F)
                    arcTo(1.88F, 1.88F, 0F, false, true, 2F, 20.05F)
                    verticalLineTo(6.41F)
                    quadToRelative(0F, -0.8F, 0.57F, -1.38F)
                    arcToRelative(1.88F, 1.88F, 0F, false, true, 1.38F, -0.57F)
                    horizontalLineToRelative(8.7F)
                    lineToRelative(-1.94F, 1.95F)
                    horizontalLineTo(3.95F)
                    verticalLineToRelative(13.64F)
                    horizontalLineToRelative(13.66F)
                    verticalLineToRelative(-6.77F)
                    lineToRelative(1.95F, -1.95F)
                    verticalLineToRelative(8.72F)
                    quadToRelative(0F, 0.8F, -0.57F, 1.38F)
                    arcTo(1.88F, 1.88F, 0F, false, true, 17.6F, 22F)
                    close()
                    // After close() the current point is back at (3.95, 22), so this offset lands
                    // at (14.85, 5.02). The loop passes (9.8, 14.2) and (7.85, 16.15) and closes,
                    // giving a band about 1.4 wide around an unfilled inner area.
                    moveToRelative(10.9F, -16.98F)
                    lineToRelative(1.4F, 1.36F)
                    lineToRelative(-6.45F, 6.44F)
                    verticalLineToRelative(1.38F)
                    horizontalLineToRelative(1.37F)
                    lineToRelative(6.46F, -6.45F)
                    lineToRelative(1.4F, 1.36F)
                    lineTo(12F, 16.15F)
                    horizontalLineTo(7.85F)
                    verticalLineToRelative(-4.14F)
                    close()
                    // From (14.85, 5.02) this lands at (19.02, 9.12). The line back to (14.85,
                    // 5.02) then runs along the edge between the second subpath's corners at those
                    // two points. The piece then rounds the corner near (22, 2) and closes.
                    moveToRelative(4.17F, 4.1F)
                    lineToRelative(-4.17F, -4.1F)
                    lineTo(17.3F, 2.6F)
                    quadTo(17.88F, 2F, 18.7F, 2F)
                    reflectiveQuadToRelative(1.38F, 0.58F)
                    lineToRelative(1.37F, 1.4F)
                    quadTo(22F, 4.52F, 22F, 5.33F)
                    reflectiveQuadTo(21.44F, 6.7F)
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
        }.build()
        // Saves the image for the early return above.
        cachedIcon = icon
        return icon
    }
