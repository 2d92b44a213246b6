package controls

import androidx.compose.material.CheckboxColors
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.RadioButtonColors
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import app.keys.AppColors
import androidx.compose.ui.res.colorResource

/** Checkboxes: checked in the accent colour with a contrasting mark, unchecked in the icon tint. */
@Composable
fun checkboxColors(): CheckboxColors = CheckboxDefaults.colors(
    checkedColor = colorResource(AppColors.accent),
    uncheckedColor = colorResource(AppColors.iconTint),
    checkmarkColor = colorResource(AppColors.accentContent),
)

/** Switches: the accent colour when on, the theme's greys when off. */
@Composable
fun switchColors(): SwitchColors = SwitchDefaults.colors(
    checkedThumbColor = colorResource(AppColors.accentContent),
    checkedTrackColor = colorResource(AppColors.accent),
    uncheckedThumbColor = colorResource(AppColors.iconTint),
    uncheckedTrackColor = colorResource(AppColors.background),
    uncheckedBorderColor = colorResource(AppColors.iconTint),
)

/** Radio buttons: the accent colour when selected, the icon tint otherwise. */
@Composable
fun radioButtonColors(): RadioButtonColors = RadioButtonDefaults.colors(
    selectedColor = colorResource(AppColors.accent),
    unselectedColor = colorResource(AppColors.iconTint),
)
