package controls

import androidx.compose.material.CheckboxColors
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.RadioButtonColors
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import app.keys.AppColors
import resources.resolve

/** Checkboxes: checked in the accent colour with a contrasting mark, unchecked in the icon tint. */
@Composable
fun checkboxColors(): CheckboxColors = CheckboxDefaults.colors(
    checkedColor = resolve(AppColors.accent),
    uncheckedColor = resolve(AppColors.iconTint),
    checkmarkColor = resolve(AppColors.accentContent),
)

/** Switches: the accent colour when on, the theme's greys when off. */
@Composable
fun switchColors(): SwitchColors = SwitchDefaults.colors(
    checkedThumbColor = resolve(AppColors.accentContent),
    checkedTrackColor = resolve(AppColors.accent),
    uncheckedThumbColor = resolve(AppColors.iconTint),
    uncheckedTrackColor = resolve(AppColors.background),
    uncheckedBorderColor = resolve(AppColors.iconTint),
)

/** Radio buttons: the accent colour when selected, the icon tint otherwise. */
@Composable
fun radioButtonColors(): RadioButtonColors = RadioButtonDefaults.colors(
    selectedColor = resolve(AppColors.accent),
    unselectedColor = resolve(AppColors.iconTint),
)
