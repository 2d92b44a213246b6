package icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * A back arrow pointing left: a shaft from x 4 to 20 at y 12 (2 thick) and a head whose arms run
 * from the tip at (4, 12) to (11, 5) and (11, 19).
 */
val IconSet.ArrowLeftIcon: ImageVector
    get() {
        cachedArrowLeft?.let { return it }
        val icon = ImageVector.Builder("ArrowLeft", 24.dp, 24.dp, 24f, 24f, autoMirror = true).apply {
            path(fill = SolidColor(Color.Black)) {
                moveTo(4f, 12f)
                lineTo(11f, 5f)
                lineTo(12.4f, 6.4f)
                lineTo(7.8f, 11f)
                horizontalLineTo(20f)
                verticalLineTo(13f)
                horizontalLineTo(7.8f)
                lineTo(12.4f, 17.6f)
                lineTo(11f, 19f)
                close()
            }
        }.build()
        cachedArrowLeft = icon
        return icon
    }

private var cachedArrowLeft: ImageVector? = null
