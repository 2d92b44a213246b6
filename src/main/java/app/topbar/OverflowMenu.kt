/*
 * Supplies the overflow menu for the top bar: an icon button that toggles a dropdown, plus a
 * styled item for it. The caller owns the open flag and the toggle, and
 * CategoryWizardTopAppBarMenu only shows the dropdown while open is true, reporting taps and
 * dismissals through onToggleMenu.
 */
package app.topbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Text
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.buttons.IconButton
import app.keys.AppColors
import icons.Icons
import icons.MoreVertical
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import strings.Strings

/**
 * One dropdown row whose text uses the menu item colour; onClick is passed as is, so closing the
 * menu is left to the caller.
 */
@Composable
fun MenuButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    DropdownMenuItem(
        text = {
            Text(
                text,
                color = colorResource(AppColors.menuItemText)
            )
        },
        onClick = onClick,
        modifier = modifier
    )
}

@Composable
fun CategoryWizardTopAppBarMenu(
    open: Boolean,
    onToggleMenu: () -> Unit,
    menuItems: @Composable ColumnScope.() -> Unit,
    modifier: Modifier = Modifier
) {
    // Wrapping both in one Box anchors the dropdown to the icon button's position.
    Box(modifier) {
        IconButton(
            icon = Icons.MoreVertical,
            contentDescription = stringResource(Strings.openMenu),
            onClick = onToggleMenu,
            modifier = Modifier.align(Alignment.CenterStart)
        )
        // Dismissing the menu toggles it closed again.
        DropdownMenu(
            expanded = open,
            onDismissRequest = onToggleMenu,
            modifier = Modifier
                .background(colorResource(AppColors.menuBackground)),
            content = menuItems
        )
    }
}
