/*
 * Builds a top bar with an optional back button at the left, a progress bar in the centre and an
 * optional overflow menu at the right. Whether the menu is open is remembered here and passed down
 * with a toggle callback, so CategoryWizardTopAppBarMenu keeps no state of its own.
 */
package app.topbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.buttons.IconButton
import app.keys.AppColors
import icons.ArrowLeftIcon
import icons.Icons
import ui.progress.ProgressBar
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import strings.Strings

/**
 * showBack and showMenu decide whether the back button and the menu are composed at all; progress
 * is passed to ProgressBar unchanged.
 */
@Composable
fun TopAppBar(
    progress: Float,
    showBack: Boolean,
    showMenu: Boolean,
    onBack: () -> Unit,
    onLogOut: () -> Unit,
    modifier: Modifier = Modifier,
    elevation: Dp = AppBarDefaults.TopAppBarElevation,
) {
    // Survives recomposition but not leaving composition; it is kept while showMenu is false, so
    // the menu can reappear already open.
    var isMenuOpen by remember { mutableStateOf(false) }
    // Resolves to the Material TopAppBar through its backgroundColor and content parameters, not
    // to this function.
    TopAppBar(
        modifier = modifier,
        backgroundColor = colorResource(AppColors.topBarBackground),
        elevation = elevation,
        content = {
            // Back button, progress and menu are placed in one Box by alignment.
            Box(modifier = Modifier.fillMaxSize().background(colorResource(AppColors.topBarBackground))) {
                if (showBack) IconButton(
                    icon = Icons.ArrowLeftIcon,
                    contentDescription = stringResource(Strings.back),
                    onClick = onBack,
                    modifier = Modifier.align(Alignment.CenterStart),
                )
                ProgressBar(progress, modifier = Modifier.align(Alignment.Center))
                if (showMenu) CategoryWizardTopAppBarMenu(
                    open = isMenuOpen,
                    onToggleMenu = { isMenuOpen = !isMenuOpen },
                    menuItems = {
                        MenuButton(
                            text = stringResource(Strings.logOut),
                            onClick = {
                                isMenuOpen = false
                                onLogOut.invoke()
                            }
                        )
                    },
                    modifier = Modifier.align(Alignment.CenterEnd)
                )
            }
        }
    )
}
