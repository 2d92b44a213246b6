/*
 * Draws the app-lock overlay. AppLockScreen paints a Surface in the lock background colour. Only
 * while the unlock context is RequestUnlock does it show AppLockBody, which is a padlock above a
 * centred row of two icon-and-label actions. Both click lambdas pass straight through to those
 * actions, so the caller decides what logging out and unlocking do, and nothing here holds state.
 */
package app.applock.ui

import app.keys.AppColors
import icons.IconSet
import icons.Logout
import icons.unlock
import icons.Lock
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ynab.auth.StringResources
import ynab.auth.applock.AppLockActivity

@Composable
fun AppLockScreen(
    state: AppLockActivity.UnlockContext,
    modifier: Modifier = Modifier,
    onPrimaryClick: () -> Unit = {},
    onSecondaryClick: () -> Unit = {},
) {
    Surface(
        modifier = modifier,
        color = colorResource(AppColors.appLockBackground),
    ) {
        // For any other UnlockContext value the Surface still draws its background colour but
        // shows no icon or actions, so nothing on screen is tappable.
        if (state == AppLockActivity.UnlockContext.RequestUnlock) {
            AppLockBody(
                onPrimaryClick = onPrimaryClick,
                onSecondaryClick = onSecondaryClick,
            )
        }
    }
}

@Composable
private fun AppLockBody(
    modifier: Modifier = Modifier,
    onPrimaryClick: () -> Unit = {},
    onSecondaryClick: () -> Unit = {},
) {
    Column(
        modifier = modifier.fillMaxSize(),
    ) {
        // Fixed offsets from the top place the content instead of vertical centring, so any extra
        // height stays empty below the actions.
        Spacer(modifier = Modifier.height(40.dp))
        LockIcon(modifier = Modifier.align(Alignment.CenterHorizontally))

        Spacer(modifier = Modifier.height(55.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // onPrimaryClick is bound to the log-out action on the left, so the caller's primary
            // handler runs on log out, not on unlock.
            BudgetPickerAction(
                text = stringResource(StringResources.logOut),
                icon = IconSet.Logout,
                onClick = onPrimaryClick,
            )
            // This 52 dp gap is the only horizontal space between the two actions, and the row
            // centres the pair as one group.
            Spacer(modifier = Modifier.width(52.dp))
            BudgetPickerAction(
                text = stringResource(StringResources.unlock),
                icon = IconSet.unlock,
                onClick = onSecondaryClick,
            )
        }
    }
}

// The padlock shown above the two actions.
@Composable
private fun LockIcon(modifier: Modifier = Modifier) {
    Icon(
        imageVector = IconSet.Lock,
        contentDescription = null,
        modifier = modifier.size(64.dp),
        tint = colorResource(AppColors.iconTint),
    )
}

// An icon over its label; the whole column is the tap target.
@Composable
private fun BudgetPickerAction(
    text: String,
    icon: ImageVector,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Uses the same tint key as the padlock, so the actions and the lock change colour
        // together.
        Icon(imageVector = icon, contentDescription = null, tint = colorResource(AppColors.iconTint))
        Spacer(modifier = Modifier.height(8.dp))
        Text(text = text, color = colorResource(AppColors.bodyText))
    }
}
