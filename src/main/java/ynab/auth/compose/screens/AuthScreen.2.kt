package ynab.auth.compose.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import banner.Banner
import banner.BannerIcon
import app.auth.ui.BannerBackground
import app.auth.ui.BannerText
import app.keys.AppColors
import designsystem.Drawables
import app.keys.TextStyles
import designsystem.cardCornerRadius
import designsystem.screenPadding
import icons.AppIcons
import icons.plusCircle
import icons.userCircle
import invitehelper.AcceptInviteHelperContent
import ynab.auth.R
import ynab.shared_library_ui.compose.viewstates.AlertCard
import ynab.uicomponents.banner.BannerTheme
import ynab.uicomponents.banner.YnabBannerActionIndicatorType

@Composable
private fun ActionCard(icon: ImageVector, title: String, description: String, onClick: () -> Unit) {
    Surface(
        modifier = Modifier.clip(RoundedCornerShape(cardCornerRadius)).clickable { onClick() },
        color = colorResource(AppColors.cardBackground),
        contentColor = colorResource(AppColors.cardContent),
    ) {
        Row(modifier = Modifier.padding(PaddingValues(16.dp))) {
            // contentDescription is null because the title text next to the icon carries the
            // card's meaning for accessibility services.
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(32.dp),
                tint = colorResource(AppColors.cardIcon),
            )
            Spacer(modifier = Modifier.width(8.dp))
            Column {
                Text(text = title, style = TextStyles.textStyle20)
                Spacer(modifier = Modifier.height(8.dp))
                Text(text = description, style = TextStyles.textStyle13Alt)
            }
        }
    }
}

@Composable
fun Content(viewState: SelectInvitePathViewState, onAction: (CardAction) -> Unit, modifier: Modifier = Modifier) {
    // Remembered so the scroll position survives recomposition.
    val verticalScrollState = rememberScrollState()

    Column(
        modifier = modifier.fillMaxWidth().padding(start = screenPadding, end = screenPadding).verticalScroll(verticalScrollState),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.height(screenPadding))
        BannerBackground()
        Spacer(Modifier.height(24.dp))

        Text(
            text = stringResource(R.string.invite_path_title, viewState.inviterName),
            color = colorResource(AppColors.titleText),
            textAlign = TextAlign.Center,
            style = TextStyles.textStyle24,
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Arguments fill the placeholders in invite_path_message in order: invitee, existing
        // account email, inviter. Reordering them here or in the resource swaps the names in the
        // text.
        Text(
            text = stringResource(
                R.string.invite_path_message,
                viewState.inviteeName,
                viewState.existingAccountEmail,
                viewState.inviterName,
            ),
            color = colorResource(AppColors.bodyText),
            textAlign = TextAlign.Start,
            style = TextStyles.textStyle16Alt,
        )
        Spacer(modifier = Modifier.height(32.dp))

        ActionCard(
            icon = AppIcons.userCircle,
            title = stringResource(R.string.invite_path_existing_account_title),
            description = stringResource(R.string.invite_path_existing_account_description, viewState.inviterName),
            onClick = { onAction(CardAction.TappedExistingAccountOptionButton) },
        )
        BannerText(Modifier.padding(vertical = 16.dp))
        ActionCard(
            icon = AppIcons.plusCircle,
            title = stringResource(R.string.invite_path_new_account_title),
            description = stringResource(R.string.invite_path_new_account_description, viewState.inviterName),
            onClick = { onAction(CardAction.TappedNewAccountOptionButton) },
        )
        // Arguments are positional, so their order must follow Banner's parameter list. The
        // trailing lambda is the tap handler that sends TappedHelpBanner.
        Banner(
            stringResource(R.string.invite_path_help_banner),
            BannerTheme.Standard,
            BannerIcon.Image(Drawables.helpBanner),
            YnabBannerActionIndicatorType.Chevron,
            Modifier.padding(top = 24.dp),
            { onAction(CardAction.TappedHelpBanner) },
        )

        Spacer(Modifier.height(screenPadding))
    }

    // The alert card and the helper content are emitted after the scrolling column, not inside it.
    viewState.alertCardViewState?.let { alertCardViewState ->
        AlertCard(
            alertCardViewState,
            { onAction(CardAction.DismissedAlertCard(alertCardViewState.identifier)) },
            { identifier, actionDescriptor ->
                onAction(CardAction.TappedAlertCardButton(identifier, actionDescriptor))
            },
        )
    }

    // Dismiss and button taps from the helper report through the same CardAction types as the
    // alert card, with the helper supplying the identifier.
    AcceptInviteHelperContent(
        viewState.acceptInviteHelperViewState,
        { onAction(CardAction.DismissedAlertCard(it)) },
    ) { identifier, actionDescriptor ->
        onAction(CardAction.TappedAlertCardButton(identifier, actionDescriptor))
    }
}
