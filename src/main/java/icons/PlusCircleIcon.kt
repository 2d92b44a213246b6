package icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * The outline form of [PlusCircleFill]: a ring of radius 10 around (12, 12) with a plus inside it.
 * EvenOdd fill leaves the inside of the ring clear and fills the plus drawn within it.
 */
val IconSet.plusCircle: ImageVector
    get() {
        cachedPlusCircle?.let { return it }
        val icon = ImageVector.Builder("PlusCircle", 24.dp, 24.dp, 24f, 24f).apply {
            path(fill = SolidColor(Color.Black), pathFillType = PathFillType.EvenOdd) {
                // Outer circle, radius 10.
                moveTo(12f, 2f)
                arcTo(10f, 10f, 0f, true, true, 12f, 22f)
                arcTo(10f, 10f, 0f, true, true, 12f, 2f)
                close()
                // Inner circle, radius 8.4: the ring is 1.6 wide.
                moveTo(12f, 3.6f)
                arcTo(8.4f, 8.4f, 0f, true, true, 12f, 20.4f)
                arcTo(8.4f, 8.4f, 0f, true, true, 12f, 3.6f)
                close()
                // The plus, 10 long and 2 wide, centred.
                moveTo(11f, 7f)
                horizontalLineTo(13f)
                verticalLineTo(11f)
                horizontalLineTo(17f)
                verticalLineTo(13f)
                horizontalLineTo(13f)
                verticalLineTo(17f)
                horizontalLineTo(11f)
                verticalLineTo(13f)
                horizontalLineTo(7f)
                verticalLineTo(11f)
                horizontalLineTo(11f)
                close()
            }
        }.build()
        cachedPlusCircle = icon
        return icon
    }

private var cachedPlusCircle: ImageVector? = null
