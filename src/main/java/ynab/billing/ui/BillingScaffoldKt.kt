/*
 * Builds a full-screen billing notice. A Scaffold pins a close button in its bottom bar and fills
 * the body with a centered, scrollable column holding an image and a message. No state is held
 * here. Clicks on the button go straight to the caller's onCloseClick. The caller's modifier is
 * applied to the inner column, not to the Scaffold.
 */
package ynab.billing.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.buttons.PrimaryButton
import app.keys.AppColors as ColorIds
import ynab.billing.R
import ynab.billing.ResourceIds

/**
 * Shows an image with a title and message in a scrollable column, and a close button at the bottom.
 */
@Composable
fun BillingScaffold(
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier.Companion,
) {
    // The bottom bar stays fixed while the body scrolls. Only the bottom inner padding is used
    // because this Scaffold has no top bar, so the last lines of the message are not hidden behind
    // the button.
    Scaffold(
        bottomBar = {
            PrimaryButton(
                text = stringResource(ResourceIds.resIdClose),
                onClick = onCloseClick,
                modifier = Modifier.Companion
                    .padding(16.dp)
                    .fillMaxWidth()
                    .heightIn(min = 44.dp),
            )
        },
        backgroundColor = colorResource(ColorIds.screenBackground),
    ) { innerPadding ->
        Column(
            modifier = modifier
                .padding(16.dp)
                .padding(bottom = innerPadding.calculateBottomPadding())
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.Companion.CenterHorizontally,
        ) {
            // With a null contentDescription the image is treated as decorative. Because the
            // background is set before the vertical padding, the 8.dp rounded tinted box also
            // covers the 24.dp above and below the picture. FillWidth scales the picture to the
            // column width.
            Image(
                painter = painterResource(R.drawable.billing_image),
                contentDescription = null,
                modifier = Modifier.Companion
                    .background(colorResource(ColorIds.imageBackground), RoundedCornerShape(8.dp))
                    .padding(vertical = 24.dp)
                    .wrapContentHeight()
                    .fillMaxWidth(),
                contentScale = ContentScale.Companion.FillWidth,
            )

            Spacer(
                modifier = Modifier.Companion.height(24.dp),
            )

            // Title and message are fixed resource ids, not values passed in by the caller. The
            // extra 16.dp horizontal padding insets the text from the full-width image.
            BillingMessage(
                title = ResourceIds.resIdTitle,
                message = ResourceIds.resIdMessage,
                modifier = Modifier.Companion.padding(horizontal = 16.dp),
            )
        }
    }
}
