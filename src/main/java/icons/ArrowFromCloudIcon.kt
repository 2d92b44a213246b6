package icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

private var cachedIcon: ImageVector? = null

/** Placeholder art: one solid shape (a cloud-like rounded block). */
val IconSet.ArrowFromCloud: ImageVector
    get() = cachedIcon ?: ImageVector.Builder(
        name = "ArrowFromCloud",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
    ).apply {
        path(fill = SolidColor(Color.Black)) {
            moveTo(6f, 8f)
            horizontalLineTo(18f)
            arcToRelative(4f, 4f, 0f, false, true, 0f, 8f)
            horizontalLineTo(6f)
            arcToRelative(4f, 4f, 0f, false, true, 0f, -8f)
            close()
        }
    }.build().also { cachedIcon = it }
