/*
 * Shows the family welcome screen: a header image with a centred title and body text in a
 * scrolling area, and a full-width button pinned below. An error alert card is added when one is
 * present, and a spinner while loading. The button reports viewState.identifier through
 * onGetStarted. The alert's button and dismiss taps go to onAlertButton and onAlertDismiss
 * unchanged. isLoading both disables the button and shows the spinner.
 */
package ynab.shared_library_ui.compose.viewstates.family

import ui.alert.AlertCardLayout as AlertCardStyle
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.buttons.PrimaryButton
import app.compose.ViewStateImage as DescriptorImage
import androidx.compose.material.CircularProgressIndicator as LoadingSpinner
import app.keys.AppColors
import app.keys.TextStyles as YnabTypography
import ynab.shared_library_ui.compose.viewstates.AlertCard as ShowErrorAlertCard
import ynab.sharedlibrary.v8.FamilyWelcomeViewState
import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor

@Composable
fun ShowFamilyWelcome(
    viewState: FamilyWelcomeViewState,
    isLoading: Boolean,
    onGetStarted: (identifier: String) -> Unit,
    onAlertButton: (alertIdentifier: String, action: ViewStateModelActionDescriptor) -> Unit,
    onAlertDismiss: (alertIdentifier: String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val verticalScrollState = rememberScrollState()
    Column(
        modifier = modifier
    ) {
        // weight(1f) makes this column take only the height left after PrimaryButton is measured.
        // Long text therefore scrolls while the button stays at the bottom.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(verticalScrollState)
                .weight(1f)
                .padding(horizontal = 8.dp, vertical = 0.dp)
        ) {
            Spacer(modifier = Modifier.height(16.dp))
            DescriptorImage(
                viewState.headerImageDescriptor
            )
            // Adds 8dp start and end on top of the 8dp horizontal padding above. The text then
            // sits 16dp from each edge, matching the button's 16dp padding.
            Column(
                modifier = Modifier
                    .padding(
                        start = 8.dp,
                        end = 8.dp
                    )
            ) {
                Spacer(modifier = Modifier.height(24.dp))
                Text(
                    text = viewState.title,
                    modifier = Modifier.fillMaxWidth(),
                    style = YnabTypography.heading0,
                    color = colorResource(AppColors.textPrimary),
                    textAlign = TextAlign.Center,
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = viewState.body,
                    modifier = Modifier.fillMaxWidth(),
                    style = YnabTypography.heading4,
                    color = colorResource(AppColors.textSecondary),
                    textAlign = TextAlign.Center,
                )
            }
        }

        // Disabled while loading, so onGetStarted can't fire again until the caller clears
        // isLoading.
        PrimaryButton(
            text = viewState.buttonText,
            onClick = { onGetStarted(viewState.identifier) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            isEnabled = !isLoading
        )
    }

    // The card is composed only when errorAlertCardViewState is non-null. It sits outside the
    // Column, so its placement depends on the caller's layout.
    viewState.errorAlertCardViewState?.let {
        ShowErrorAlertCard(
            viewState = it,
            onDismiss = onAlertDismiss,
            onClick = onAlertButton,
            layout = AlertCardStyle(128.dp, PaddingValues(vertical = 12.dp))
        )
    }

    if (isLoading) {
        // Shown in addition to the page content rather than replacing it. Together with the
        // disabled button, the page stays visible but can't be resubmitted.
        LoadingSpinner()
    }
}
