/*
 * Shows the signup offer as a vertical column: a top row whose overflow icon opens a menu with
 * support and log-out entries, then a summary card that fills the spare height, then a product
 * picker below it. The only local state is whether the menu is open. Every user action leaves
 * through the callbacks passed in.
 */
package ynab.billing.ui

import app.keys.AppColors
import icons.IconSet
import icons.MoreVertical
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import ynab.billing.data.BillingProduct
import ynab.billing.data.BillingState

@Composable
fun BillingScreen(
    state: BillingState.Offer.Signup,
    productClick: (BillingProduct) -> Unit,
    logOutClick: () -> Unit,
    supportClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Starts false, so the menu is closed at first; remember keeps the value across
    // recompositions.
    var showMenu by remember { mutableStateOf(false) }
    Column(modifier = modifier.background(colorResource(AppColors.background))) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp)
        ) {
            // Overflow menu with the support and log-out actions
            Box(
                modifier = Modifier.size(32.dp).align(Alignment.CenterEnd),
                contentAlignment = Alignment.CenterEnd,
            ) {
                // Tapping the icon flips the flag, so a second tap closes a menu that is already
                // open.
                Icon(
                    IconSet.MoreVertical,
                    "More",
                    Modifier.clickable { showMenu = !showMenu },
                    colorResource(AppColors.iconTint),
                )
                if (showMenu) {
                    DropdownMenu(
                        expanded = showMenu,
                        onDismissRequest = { showMenu = false },
                        modifier = Modifier.background(colorResource(AppColors.menuBackground)),
                    ) {
                        // Each item clears the flag before calling its callback, so the menu is
                        // already closed when the support or log-out action runs.
                        DropdownMenuItem(onClick = {
                            showMenu = false
                            supportClick()
                        }) {
                            Text("Support")
                        }
                        DropdownMenuItem(onClick = {
                            showMenu = false
                            logOutClick()
                        }) {
                            Text("Log out")
                        }
                    }
                }
            }
        }
        // Inside the column, weight(1f) gives the card whatever height is left after the top row
        // and the picker, which keeps the picker at the bottom.
        SummaryCard(
            state,
            Modifier
                .weight(1f)
                .padding(start = 16.dp, top = 8.dp, end = 16.dp),
        )
        // The picker gets the same offer state, and product taps go straight to productClick.
        ProductPicker(state, productClick)
    }
}
