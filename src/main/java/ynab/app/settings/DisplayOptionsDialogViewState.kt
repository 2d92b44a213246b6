/*
 * Holds the theme choices and the currently checked theme for the display options dialog.
 */
package ynab.app.settings

import androidx.compose.runtime.Immutable
import java.util.EnumSet
import ynab.app.theme.AppTheme

@Immutable
data class DisplayOptionsDialogViewState(
    val appThemeOptions: EnumSet<AppTheme>,
    val checkedAppTheme: AppTheme
)
