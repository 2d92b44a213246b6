/*
 * Lays out the plan selection screen for a billing offer: a scrolling column with a header card, a
 * Log out link, the offer's title and subtitle, and a warning-colored button, above a bottom bar
 * where ProductPicker shows the products. No click is handled here; each one goes up through
 * productClick, supportClick or logOutClick. The button's label comes from buttonTextId rather
 * than from the state, and tapping it calls supportClick.
 */
package ynab.billing.ui

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.buttons.FilledIconButton
import app.buttons.warningButtonColors
import androidx.compose.foundation.background
import app.keys.AppColors
import app.keys.TextStyles
import ynab.billing.ResourceIds
import ynab.billing.data.BillingProduct
import ynab.billing.data.BillingState

@Composable
fun PlanSelectionScreen(
    state: BillingState.Offer,
    @StringRes buttonTextId: Int,
    productClick: (BillingProduct) -> Unit,
    supportClick: () -> Unit,
    logOutClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val backgroundColor = colorResource(AppColors.background)
    // Modifier order matters: side and top padding come first, then bottom padding taken from the
    // Scaffold's inner padding, then the 8 dp rounded clip, then scrolling, so scrolled content is
    // clipped at the rounded edges and stays above the bottom bar.
    Scaffold(
        bottomBar = {
            ProductPicker(state, productClick)
        },
        backgroundColor = backgroundColor
    ) { innerPadding ->
        Column(
            modifier = modifier
                .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                .padding(bottom = innerPadding.calculateBottomPadding())
                .clip(RoundedCornerShape(8.dp))
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The header card and the Log out link share one Box so the link can overlay the
            // card's top-right corner.
            Box(
                contentAlignment = Alignment.TopStart
            ) {
                // This fixed 192 dp tall card is drawn only as a background and has no content of
                // its own.
                Box(
                    Modifier.height(192.dp).fillMaxWidth()
                        .background(colorResource(AppColors.cardBackground), RoundedCornerShape(8.dp))
                )
                // clickable comes before padding, so the 12 dp padding lies inside the tap area
                // and enlarges it.
                Text(
                    text = stringResource(ResourceIds.logOut),
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .clickable { logOutClick() }
                        .padding(12.dp),
                    style = TextStyles.TextStyle14().merge(TextStyle(color = colorResource(AppColors.logOutText)))
                )
            }
            Spacer(modifier = Modifier.height(24.dp))
            BillingMessage(state.title, state.subtitle)
            FilledIconButton(
                title = stringResource(buttonTextId),
                onClick = supportClick,
                modifier = Modifier
                    .padding(top = 16.dp, bottom = 14.dp)
                    .wrapContentWidth(),
                colors = warningButtonColors()
            )
        }
    }
}
