/*
 * Lazily builds a 24 by 24 ImageVector holding one filled black horizontal bar with rounded ends.
 * The vector is cached in the file-private icon field, so every call after the first returns the
 * same instance.
 */
package icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * A vector icon for minus
 */
val Icons.Subtract: ImageVector
    get() {
        if (icon != null) {
            return icon!!
        }

        icon = ImageVector.Builder("Subtract", 24.dp, 24.dp, 24f, 24f).apply {
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f,
                strokeLineWidth = 1f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Bevel,
                strokeLineMiter = 1f,
                pathFillType = PathFillType.NonZero
            ) {
                // From (6, 13), two arcs of radius 0.97 and a quad round the left end up to (6,
                // 11). The top edge then runs 12 units to (18, 11), the right end rounds down to
                // (18, 13), and close() draws the bottom edge. The result is a bar 14 by 2 centred
                // on y 12.
                moveTo(6f, 13f)
                arcToRelative(0.97f, 0.97f, 0f, false, true, -0.71f, -0.29f)
                arcTo(0.97f, 0.97f, 0f, false, true, 5f, 12f)
                quadToRelative(0f, -0.42f, 0.29f, -0.71f)
                arcTo(0.97f, 0.97f, 0f, false, true, 6f, 11f)
                horizontalLineToRelative(12f)
                quadToRelative(0.42f, 0f, 0.71f, 0.29f)
                reflectiveQuadTo(19f, 12f)
                quadToRelative(0f, 0.42f, -0.29f, 0.71f)
                arcTo(0.97f, 0.97f, 0f, false, true, 18f, 13f)
                close()
            }
        }.build()


        return icon!!
    }

private var icon: ImageVector? = null
