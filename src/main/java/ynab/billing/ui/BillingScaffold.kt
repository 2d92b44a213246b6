/*
 * Builds a billing offer screen. A Scaffold puts ProductPicker in its bottom bar, above a
 * scrolling rounded column that holds a header image, a close button, the title and subtitle of
 * the ChangePlan state, and a warning-styled button. The three callbacks are only passed through:
 * productClick goes to ProductPicker, closeClick to the close icon and supportClick to the bottom
 * button.
 */
package ynab.billing.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.buttons.FilledIconButton
import app.buttons.IconButton
import app.buttons.warningButtonColors
import app.keys.AppColors
import app.keys.TextStyles
import icons.Icons
import icons.CloseCircleFill
import androidx.compose.foundation.Image
import androidx.compose.ui.res.painterResource
import ynab.billing.R
import ynab.billing.data.BillingProduct
import ynab.billing.data.BillingState

/**
 * buttonTextRes must be a string resource id, because it is resolved with stringResource. The
 * caller's modifier is applied before the padding, clip and scroll below.
 */
@Composable
fun BillingScaffold(
    state: BillingState.Offer.ChangePlan,
    buttonTextRes: Int,
    productClick: (BillingProduct) -> Unit,
    supportClick: () -> Unit,
    closeClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The bottom bar's height arrives in paddingValues, and adding it as bottom padding keeps the
    // last content above the product picker. Clip comes before verticalScroll, so scrolled content
    // is cut at the rounded corners.
    Scaffold(
        bottomBar = { ProductPicker(state = state, productClick = productClick) },
        backgroundColor = colorResource(AppColors.BACKGROUND),
    ) { paddingValues ->
        Column(
            modifier = modifier
                .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                .padding(bottom = paddingValues.calculateBottomPadding())
                .clip(RoundedCornerShape(8.dp))
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Box draws its children in order, so the close button sits on top of the image's
            // top-start corner.
            Box {

                // A null content description marks the image as decorative. FillWidth scales it to
                // the full width and keeps its aspect ratio.
                Image(
                    painterResource(R.drawable.billing_image),
                    null,
                    Modifier
                        .height(172.dp)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(8.dp)),
                    contentScale = ContentScale.FillWidth,
                )

                IconButton(
                    icon = Icons.CloseCircleFill,
                    contentDescription = "Close",
                    onClick = closeClick,
                )
            }

            Spacer(modifier = Modifier.height(24.dp))

            // Unlike the error content, start alignment and textStyle20 are set here explicitly.
            BillingMessage(
                title = state.title,
                message = state.subtitle,
                textAlign = TextAlign.Start,
                textStyle = TextStyles.textStyle20,
            )

            // This button calls supportClick, not productClick.
            FilledIconButton(
                title = stringResource(buttonTextRes),
                onClick = supportClick,
                modifier = Modifier
                    .padding(top = 16.dp, bottom = 14.dp)
                    .fillMaxWidth(),
                colors = warningButtonColors(),
            )
        }
    }
}
