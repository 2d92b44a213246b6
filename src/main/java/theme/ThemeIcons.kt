package theme

import androidx.compose.ui.graphics.vector.ImageVector
import icons.Clock
import icons.EyeSlash
import icons.Icons

/** The theme's icons by the role the screens give them. */
object ThemeIcons {
    val ageOfMoney: ImageVector get() = Icons.Clock
    val hidden: ImageVector get() = Icons.EyeSlash
}
