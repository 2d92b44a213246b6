package app.keys

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import icons.ChevronRight
import icons.Icons

/** The trailing icon of a tappable category row: [icon], or a chevron when none is given. */
@Composable
fun CategoryOverviewRowIcon(icon: ImageVector?, modifier: Modifier = Modifier) =
    Icon(
        imageVector = icon ?: Icons.ChevronRight,
        contentDescription = null,
        modifier = modifier.size(24.dp),
        tint = colorResource(AppColors.iconTint),
    )
