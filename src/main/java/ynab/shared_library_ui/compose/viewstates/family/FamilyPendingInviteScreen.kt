/*
 * Shows one of two layouts for a pending family invite, chosen by whether invite details are
 * present and whether loading is in progress. With details, renderInviteDetails draws a scrolling
 * list followed by resend and revoke buttons. Without details and while not loading,
 * renderInviteError shows a fixed message. The progress flag is checked on its own, so HostScreen
 * can appear over the details or with nothing else.
 */
package ynab.shared_library_ui.compose.viewstates.family

import app.buttons.primaryButtonColors
import androidx.compose.ui.res.colorResource
import app.compose.HostScreen
import app.keys.AppColors
import app.keys.TextStyles
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ynab.shared_library_ui.compose.viewstates.ButtonView
import ynab.sharedlibrary.v8.ButtonViewState
import ynab.sharedlibrary.v8.FamilyPendingInviteDetailsViewState
import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor

/**
 * Pending family invite details screen.
 */
@Composable
fun FamilyPendingInviteScreen(
    detailsViewState: FamilyPendingInviteDetailsViewState?,
    showProgressIndicator: Boolean,
    onButtonClick: (String, ViewStateModelActionDescriptor) -> Unit,
    modifier: Modifier = Modifier,
) {
    // For example, details null with showProgressIndicator true draws only HostScreen; details
    // null with false draws only the error text; details present are drawn whatever the flag.
    if (detailsViewState != null) {
        renderInviteDetails(detailsViewState, onButtonClick, modifier)
    } else if (!showProgressIndicator) {
        renderInviteError(modifier)
    }
    if (showProgressIndicator) HostScreen()
}

/** No op for click in [ViewStateList], this screen handles other [ButtonViewState] click events */
private fun ignoreDetailItemClick(detailName: String, modelDescriptor: ViewStateModelActionDescriptor) = Unit

/** No op for click in [ViewStateList], this screen handles other [ButtonViewState] click events */
private fun ignoreBudgetItemClick(
    budgetName: String,
    budgetFirstMonth: String,
    modelDescriptor: ViewStateModelActionDescriptor,
) = Unit

/**
 * Takes a non-null details state, so it is only reached through the first branch of
 * FamilyPendingInviteScreen.
 */
@Composable
private fun renderInviteDetails(
    detailsViewState: FamilyPendingInviteDetailsViewState,
    onButtonClick: (String, ViewStateModelActionDescriptor) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colorResource(AppColors.background))
            .verticalScroll(rememberScrollState())
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // The list items are for display only here: the two no-op functions absorb their taps,
            // so only the buttons below reach onButtonClick.
            ViewStateList(
                viewStates = detailsViewState.inviteDetailsListViewStates,
                onDetailItemClick = ::ignoreDetailItemClick,
                onBudgetItemClick = ::ignoreBudgetItemClick,
            )
        }
        Spacer(modifier = Modifier.weight(1f))
        Column(modifier = Modifier.padding(16.dp)) {
            // Resend and revoke share one onButtonClick; the caller tells them apart only by what
            // ButtonView passes for each button state.
            ButtonView(
                buttonViewState = detailsViewState.resendButton,
                onButtonClick = onButtonClick,
                modifier = Modifier.fillMaxWidth(),
            )
            // Only the revoke button uses primary colours, and it sits 8dp below resend.
            ButtonView(
                buttonViewState = detailsViewState.revokeButton,
                onButtonClick = onButtonClick,
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                colors = primaryButtonColors(),
            )
        }
    }
}

@Composable
private fun renderInviteError(modifier: Modifier = Modifier) {
    // Unlike the details layout, this column has no fillMaxSize or scroll, so its size comes from
    // its text on the surface colour.
    Column(
        modifier = modifier
            .background(colorResource(AppColors.surface))
            .padding(16.dp)
    ) {
        // The message is a fixed literal, not taken from any view state, so it reads the same
        // whatever left the details null.
        Text(
            text = "There was a problem retrieving invite details. Check your internet connection and try again.",
            textAlign = TextAlign.Center,
            style = TextStyles.textStyle16Alt,
        )
    }
}
