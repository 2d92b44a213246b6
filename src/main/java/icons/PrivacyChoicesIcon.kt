package icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/** Placeholder art for the privacy choices item: one solid pill (a toggle's track), 20 by 10, centred at 12. */
val Icons.privacyChoices: ImageVector
    get() = icon ?: ImageVector.Builder("PrivacyChoices", 24.dp, 24.dp, 24f, 24f).apply {
        path(fill = SolidColor(Color.Black)) {
            moveTo(7f, 7f)
            horizontalLineTo(17f)
            arcToRelative(5f, 5f, 0f, false, true, 0f, 10f)
            horizontalLineTo(7f)
            arcToRelative(5f, 5f, 0f, false, true, 0f, -10f)
            close()
        }
    }.build().also { icon = it }

private var icon: ImageVector? = null
