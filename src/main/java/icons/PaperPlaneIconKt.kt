/*
 * Builds one closed, nonzero-filled outline that is symmetric about y = 12 and caches it on the
 * first read of PaperPlane. Later reads return the stored ImageVector.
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

val Icons.PaperPlane: ImageVector
    get() {
        if (cachedIcon != null) return cachedIcon!!
        cachedIcon = ImageVector.Builder(
            name = "PaperPlane",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f
        ).apply {
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 1f, strokeLineWidth = 1f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Bevel,
                strokeLineMiter = 1f,
                pathFillType = PathFillType.NonZero
            ) {
                moveTo(4.4f, 19.43f)
                arcToRelative(0.99f, 0.99f, 0f, false, true, -0.95f, -0.10f)
                quadTo(3f, 19.06f, 3f, 18.50f)
                verticalLineTo(14f)
                // The two lines meet at (11, 12), an inward point, which notches the left side
                // between y = 10 and y = 14.
                lineToRelative(8f, -2f)
                lineToRelative(-8f, -2f)
                verticalLineTo(5.50f)
                quadToRelative(0f, -0.55f, 0.45f, -0.84f)
                arcTo(0.99f, 0.99f, 0f, false, true, 4.4f, 4.57f)
                // Long edge from (4.4, 4.57) to (19.8, 11.07). The quad and its reflection reach
                // the tip at (20.43, 12) and mirror down to (19.8, 12.93).
                lineToRelative(15.4f, 6.5f)
                quadToRelative(0.63f, 0.28f, 0.63f, 0.93f)
                reflectiveQuadToRelative(-0.63f, 0.93f)
                // Draws the straight edge back to (4.4, 19.43), mirroring the long upper edge.
                close()
            }
        }.build()
        return cachedIcon!!
    }

/**
 * File-private cache, written only by the getter.
 */
private var cachedIcon: ImageVector? = null
