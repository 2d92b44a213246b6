/*
 * Draws a tappable icon whose ripple and icon colour come from one colour resource id. When the
 * button is disabled, the icon switches to a fixed disabled colour resource. The size option only
 * sets the icon's edge length. Small helpers expose colour resource ids, one of which is the
 * default tint.
 */
@file:Suppress("DEPRECATION_ERROR")

package app.buttons

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp
import app.keys.AppColors
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import ynab.uicomponents.buttons.YnabIconButtonSize
import ynab.uicomponents.util.ColorRippleTheme

@SuppressLint("InvalidDesignApi")
@Composable
fun IconButton(
    icon: ImageVector,
    contentDescription: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    size: YnabIconButtonSize = YnabIconButtonSize.MEDIUM,
    enabled: Boolean = true,
    tint: Int = iconActiveRes(),
) {
    // The ripple theme gets the same tint resource id as the icon, so a caller changes both with
    // one argument.
    CompositionLocalProvider(
        LocalRippleTheme provides ColorRippleTheme(tint)
    ) {
        IconButton(
            onClick = onClick,
            modifier = modifier,
            enabled = enabled
        ) {
            Icon(
                imageVector = icon,
                contentDescription = contentDescription,
                modifier = Modifier.size(
                    iconSize(
                        size
                    )
                ),
                tint = colorResource(
                    if (enabled) tint else AppColors.iconButtonDisabled
                )
            )
        }

    }
}

/**
 * Maps MEDIUM to 24dp, SMALL to 20dp and MINI to 18dp. The `when` has no else branch, so a new
 * size value won't compile until it is mapped here.
 */
private fun iconSize(buttonSize: YnabIconButtonSize): Dp {
    return when (buttonSize) {
        YnabIconButtonSize.MEDIUM -> 24.dp
        YnabIconButtonSize.SMALL -> 20.dp
        YnabIconButtonSize.MINI -> 18.dp
    }

}

/**
 * These return resource ids, not colours, and callers resolve them with `colorResource`.
 */
fun iconActiveRes() = AppColors.iconActive

fun iconTintRes() = AppColors.iconTint

fun iconDisabledRes() = AppColors.iconDisabled
